/*
 * A type with no fields or methods; it holds no data.
 */
package com.beltetix.parkinglot.bean;

public class CityJsonBean {
}
