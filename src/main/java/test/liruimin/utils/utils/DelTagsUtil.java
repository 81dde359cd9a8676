package test.liruimin.utils.utils;

/**
 * Plain text from HTML, for share descriptions.
 */
public class DelTagsUtil {
    /** Drops scripts, styles and tags, decodes the common entities and folds white space. */
    public static String delHtmlTags(String htmlStr) {
        if (htmlStr == null) return null;
        String s = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]*>", "");
        s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return s.replaceAll("\\s+", " ").trim();
    }
}
