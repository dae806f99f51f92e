package com.pribelio.marketing;

/** What a screen hands AdManager with a native ad to load; the ad stand-in reads none of it. */
public class AdLoadParams<T> {
}
