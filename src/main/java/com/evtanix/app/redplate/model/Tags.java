package com.evtanix.app.redplate.model;

/**
 * A tag of a document. Nothing reads its fields.
 */
public class Tags {
}
