package com.pribelio.di

/** Marks a fragment whose @Inject fields the app component fills when it is attached. */
interface Injectable
