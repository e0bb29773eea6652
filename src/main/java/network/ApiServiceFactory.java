/*
 * Singleton that creates Retrofit service proxies from the client ApiInitializer built; create
 * throws a NullPointerException if init has not run.
 */
package network;

/**
 * 创建接口实例,先调用 ApiInitializer.init()
 */
public class ApiServiceFactory {
    private static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public static ApiServiceFactory getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return ApiInitializer.getRetrofit().create(service);
    }
}
