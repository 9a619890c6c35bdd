/*
 * An empty Serializable type with no fields, so an instance carries no data.
 */
package com.galtevia.map.shopping.bean;

import java.io.Serializable;

public class JuheResult implements Serializable {
}
