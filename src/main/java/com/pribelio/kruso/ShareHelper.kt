package com.pribelio.kruso

/** The share helper under the name the shop and template screens import. */
typealias ShareHelper = com.pribelio.kruso.share.ShareHelper
