package com.evtanix.app.redplate.model;

/**
 * A category of a document. Nothing reads its fields.
 */
public class Categories {
}
