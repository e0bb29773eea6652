/*
 * Cubic easing curves giving a value at time, from begin over change and duration.
 */
package animation.easing;

/**
 * 缓动函数
 */
public interface Easing {

    double easeInOutCubic(double time, double begin, double change, double duration);

    double easeOutCubic(double time, double begin, double change, double duration);
}
