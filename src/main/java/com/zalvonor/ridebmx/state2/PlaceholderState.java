/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvonor.ridebmx.state2;

public final class PlaceholderState {
}
