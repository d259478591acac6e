package com.ixdetec.bqmmsdk.adapter;

/**
 * Package-private class with no fields or methods.
 */
class EmptyHolder {
}
