/*
 * Plain mutable record of a country's names, name code and phone code.
 */
package com.solvara.ikev2.data.remote.model

data class CountryEntity (
    var name : String ,var english_name : String ,
    var name_code : String, var phone_code: String
)
