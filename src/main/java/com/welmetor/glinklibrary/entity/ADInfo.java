/*
 * Empty type passed as an ad's extra details; the callers here pass null.
 */
package com.welmetor.glinklibrary.entity;

public class ADInfo {
}
