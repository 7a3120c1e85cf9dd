package com.quadavan.bridalix.pojo;

/**
 * Type of LoadRecordConfig.data; no member of it is read.
 */
public class OtherPojo1 {
}
