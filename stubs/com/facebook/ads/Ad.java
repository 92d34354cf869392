/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not built or reached here:
 * only the members that the app calls, answering with plain local placeholders.
 */
package com.facebook.ads;

public interface Ad {
}
