package com.calnetia.model;

/**
 * Reply to PostMilestone. Callers check only the HTTP status, so no field of the envelope is kept.
 */
public class ResponesMileStone {
}
