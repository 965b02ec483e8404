/*
 * Chooses which AdProvider implementation AdManager.createAdapter builds for a slot.
 */
package com.peltatec.ads;

public enum AdType {

	START_APP,ADMOB
}
