/*
 * Specializes BaseResult so that its payload is a List of T, giving list responses their own type.
 */
package com.bravitec.HZQG.bean;

import java.util.List;

public class BaseListResult<T> extends BaseResult<List<T>> { }
