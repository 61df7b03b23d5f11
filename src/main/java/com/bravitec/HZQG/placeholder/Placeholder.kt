/*
 * Declares an empty class that has no members, state or behaviour.
 */
package com.bravitec.HZQG.placeholder

class Placeholder
