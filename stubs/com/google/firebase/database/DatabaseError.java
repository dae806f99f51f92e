// Stand-in for Firebase Realtime Database (not served): the local database raises no errors, so
// nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
}
