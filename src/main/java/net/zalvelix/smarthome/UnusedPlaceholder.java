/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.zalvelix.smarthome;

class UnusedPlaceholder {
}
