/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.android.remotecontroller.util;

public final class AlarmUtils$$ExternalSyntheticApiModelOutline0 {}
