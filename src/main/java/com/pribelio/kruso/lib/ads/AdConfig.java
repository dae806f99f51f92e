/*
 * Serves only as a namespace: the class is final and holds just the Banner enum, whose one
 * constant carries its id.
 */
package com.pribelio.kruso.lib.ads;

/** The app's ad units. */
public final class AdConfig {

    /** The banner units, by the id the ad manager shows them under. */
    public enum Banner {
        DEFAULT("banner");

        private final String id;

        Banner(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
