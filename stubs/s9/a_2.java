// Stand-in for the Samsung in-app purchase SDK's definitions: its operation modes.
package s9;

public class a_2 {
    public enum a_3 {
        OPERATION_MODE_PRODUCTION,
        OPERATION_MODE_TEST,
        OPERATION_MODE_TEST_FAILURE
    }
}
