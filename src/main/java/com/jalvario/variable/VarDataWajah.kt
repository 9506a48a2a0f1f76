/*
 * Plain mutable holder of seven String fields; even FRDISTANCE is text, so callers parse it.
 */
package com.jalvario.variable

class VarDataWajah(var IDPEGAWAI: String,
                   var NAMA: String,
                   var JENISPEGAWAI: String,
                   var FRDISTANCE: String,
                   var FRLOCATION: String,
                   var FREXTRA: String,
                   var FRCOLOR: String)
