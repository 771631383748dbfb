package com.ralrorex.saraikistatus;

/**
 * Named by the list adapters as their log tag.
 */
public class QuotesAdapterRV {
}
