package com.quadavan.bridalix.pojo;

/**
 * Type of LoadRecordCnfig.data; no member of it is read.
 */
public class OtherPojo1 {
}
