/*
 * Order record with id, price, body and order time, all strings. Price and time are not parsed
 * here.
 */
package com.obrario.newsdk.bean;

public class OrderInfo {

    private String id;
    private String price;
    private String body;
    private String order_time;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getBody() {
        return body;
    }

    public String getOrder_time() {
        return order_time;
    }
}
