/*
 * Maps the extension after the last dot of a path to a MIME type, returning an empty string for
 * null, no extension or an unknown one; CachingWebViewClient treats empty as not cacheable.
 */
package net.jalrilio.webview;

public class MimeTypes {

    public static String getMimeType(String url) {
        if (url == null)
            return "";

        int dotLocation = url.lastIndexOf('.');
        String extension = "";
        // A dot at index 0 is ignored, and everything after the last dot counts, so "/a.b/file"
        // yields "b/file" and then "".
        if (dotLocation > 0)
            extension = url.substring(dotLocation + 1);

        // Matching is case-sensitive: "x.png" gives "image/png", but "x.PNG" gives "".
        switch (extension) {
            case "ogg":
                return "audio/ogg";
            case "mpeg":
                return "audio/mpeg";
            case "wav":
                return "audio/wav";
            case "mp3":
                return "audio/mp3";
            case "m4a":
                return "audio/m4a";
            case "mp4":
                return "video/mp4";
            case "ktx":
                return "image/ktx";
            case "jpg":
                return "image/jpeg";
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "gltf":
                return "model/gltf-binary";
            case "gltfj":
                return "model/gltf+json";
            case "bin":
                return "application/octet-stream";
            case "json":
                return "application/json";
            case "ostr":
                return "application/octet-stream";
            case "ttf":
                return "font/ttf";
            case "":
                return "";
            default:
                // Unknown extensions are reported as unsupported.
                return "";
        }
    }
}
