package com.telnodex.channeladapter;

/**
 * A product the game asks to buy; ext is passed on as the developer payload.
 */
public class ProductInfo {
    public String productId;
    public String ext;
}
