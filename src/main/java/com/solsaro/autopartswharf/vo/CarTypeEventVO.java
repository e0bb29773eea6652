package com.solsaro.autopartswharf.vo;

/**
 * Bus event that closes the car type selection screens.
 */
public class CarTypeEventVO {
}
