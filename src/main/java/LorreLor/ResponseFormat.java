/*
 * Enumerates six response formats, from JSON and XML to custom-delimited text.
 */
package LorreLor;

enum ResponseFormat {
    JSON
    ,XML
    ,HTTP_HEADER
    ,KEY_VALUE
    ,PARAMETER
    ,CUSTOM_DELIMITER
}
