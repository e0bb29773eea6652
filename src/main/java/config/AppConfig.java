package config;

/**
 * 接口和网页的地址
 */
public class AppConfig {
    /**
     * System property holding the base URL of the API and of the web pages; the tests and the
     * start runner set it to the server stand-in's address.
     */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Ends with "/", so relative paths such as "cart" can be appended.
     */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
