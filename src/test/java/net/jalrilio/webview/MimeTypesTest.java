/*
 * Pins how MimeTypes.getMimeType maps names: the text after the last dot is looked up
 * case-sensitively. A bare leading dot, no dot at all, or null each give an empty string rather
 * than a type or an exception.
 */
package net.jalrilio.webview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MimeTypesTest {

    @Test
    public void typeComesFromTheLastDotsKnownExtension() {
        assertEquals("image/png", MimeTypes.getMimeType("/assets/a.b/model.png"));
        assertEquals("model/gltf+json", MimeTypes.getMimeType("scene.gltfj"));
        assertEquals("", MimeTypes.getMimeType("/assets/model.PNG"));
        // Here the text after the last dot is png/model, which is not a known extension, so the
        // result is empty.
        assertEquals("", MimeTypes.getMimeType("/assets/a.png/model"));
        assertEquals("", MimeTypes.getMimeType(".png"));
        assertEquals("", MimeTypes.getMimeType("/assets/model"));
        assertEquals("", MimeTypes.getMimeType(null));
    }
}
