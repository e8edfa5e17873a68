package com.calnetia.model;

/**
 * Reply to postImageProduct and deleteImage. Callers check only the HTTP status, so no field of
 * the envelope is kept.
 */
public class ResultPostImage {
}
