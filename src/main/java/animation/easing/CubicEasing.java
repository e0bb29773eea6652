package animation.easing;

/**
 * 三次方缓动
 */

public class CubicEasing implements Easing {

    /**
     * 先加速后减速
     *
     * @param time     当前时间
     * @param begin    起始值
     * @param change   变化量
     * @param duration 总时长
     * @return 当前值
     */
    @Override
    public double easeInOutCubic(double time, double begin, double change, double duration) {
        // Rescales time so the first half of the duration runs 0 to 1 and the second half 1 to 2.
        time /= duration / 2;
        if (time < 1) {
            return begin + change / 2 * time * time * time;
        }
        time -= 2;
        return (change / 2 * (time * time * time + 2)) + begin;
    }

    /**
     * 减速
     *
     * @param time     当前时间
     * @param begin    起始值
     * @param change   变化量
     * @param duration 总时长
     * @return 当前值
     */
    @Override
    public double easeOutCubic(double time, double begin, double change, double duration) {
        // Maps time onto -1..0, so time 0 gives begin and time equal to duration gives begin +
        // change.
        time = time / duration - 1;
        return change * (time * time * time + 1) + begin;
    }
}
