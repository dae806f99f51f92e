/*
 * Exception subclass whose only content is the message given to its constructor.
 */
package com.dranotra.exception

class FFmpegCanceled(msg: String) : Exception(msg)
