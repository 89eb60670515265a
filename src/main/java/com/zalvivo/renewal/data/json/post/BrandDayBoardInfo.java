/*
 * Type with no fields; an instance carries no data.
 */
package com.zalvivo.renewal.data.json.post;

public class BrandDayBoardInfo {
}
