/*
 * Buffers byte chunks first-in, first-out between threads: push appends a copy of the caller's
 * bytes, pop takes the oldest one, and every method locks the queue so size, count and the list
 * stay in step.
 */
package net.zalvelix.smarthome;

import java.util.LinkedList;

public class ByteChunkQueue {
    int size = 0;
    int count = 0;
    int channel = 0;
    
    LinkedList<byte[]> chunks = new LinkedList<byte[]>();

    public ByteChunkQueue() {
    }

    public synchronized int getCount() {
        return count;
    }

    /**
     * Only the first length bytes of b are copied, so the caller may reuse its buffer. The limit
     * is tested before adding, so the total can pass 131072 bytes by one chunk, after which
     * further chunks are dropped without notice.
     */
    public synchronized void push(int channel, byte b[], int length) {
        if (size <= (128 * 1024)) {
        	this.channel = channel;
            size += length;
            ++count;
            byte cc[] = new byte[length];
            System.arraycopy(b, 0, cc, 0, length);
            chunks.addLast(cc);
        }
    }

    public synchronized boolean isEmpty() {
        return chunks.isEmpty();
    }

    public synchronized byte[] pop() {
    	byte bb[] = null;

        if (!chunks.isEmpty()) {
            bb = chunks.removeFirst();
            size -= bb.length;
            --count;
        }

        return bb;
    }

    public synchronized void clear() {
        if (!chunks.isEmpty()) {
        	chunks.clear();
        }

        size = 0;
        count = 0;
    }
}
