package com.p2p.frame;

// Start/end pair with a done marker and an optional payload.
public class Span {
    public int start = 0;           // Start value.
    public int end = 0;             // End value.
    /**
     * The constructor does not set this, so every new span starts not done. payload may be null.
     */
    public boolean done = false;    // Done marker.

    public Object payload = null;   // Optional payload.
    
    // Create a span with optional payload.
    public Span(int start, int end, Object payload) {
        this.start = start;
        this.end = end;
        this.payload = payload;
    }
}
