package com.hihonor.remotecontroller.appfeature;

/**
 * Feature is a marker interface. Different Feature may extend this interface
 * to present various features.
 */
public interface IFeature {
}
