package com.hihonor.remotecontroller.appfeature;

/**
 * Air conditioner state values.
 */
public class State {
    private State() {}

    /**
     * Temperatures in degrees Celsius. -275 is valid and means the remote sets no temperature;
     * -276 (MIN) clears the display.
     */
    public static class Temperature {
        public static final int MIN = -276;

        public static final int MAX = 100;

        private Temperature() {}

        /**
         * Both bounds are exclusive.
         */
        public static boolean isValid(int temperature) {
            return temperature > MIN && temperature < MAX;
        }
    }
}
