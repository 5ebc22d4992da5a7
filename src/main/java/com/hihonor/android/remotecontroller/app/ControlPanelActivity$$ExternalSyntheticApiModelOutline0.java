/*
 * Declares an empty final class that holds no state and does nothing.
 */
package com.hihonor.android.remotecontroller.app;

public final class ControlPanelActivity$$ExternalSyntheticApiModelOutline0 {
}
