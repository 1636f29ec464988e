// Stand-in for the Samsung in-app purchase SDK's product.
package w9;

public class e_2 {
    final String itemId;
    final String title;
    final String description;
    final double price;
    final String currencyUnit;
    final String currencyCode;
    final String priceString;
    final String type;
    final boolean consumable;

    public e_2(String itemId, String title, String description, double price, String currencyUnit,
               String currencyCode, String priceString, String type, boolean consumable) {
        this.itemId = itemId;
        this.title = title;
        this.description = description;
        this.price = price;
        this.currencyUnit = currencyUnit;
        this.currencyCode = currencyCode;
        this.priceString = priceString;
        this.type = type;
        this.consumable = consumable;
    }

    public String g() {
        return itemId;
    }

    public String h() {
        return title;
    }

    public String f() {
        return description;
    }

    public double i() {
        return price;
    }

    public String b() {
        return currencyCode;
    }

    public String j() {
        return priceString;
    }

    public String k() {
        return type;
    }
}
