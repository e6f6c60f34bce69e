/*
 * Callback contract that receives a response body and its response code.
 */
package in.co.ixravik.reliantkitchen.FetchData;

public interface HttpCallback
{
    public abstract void onResponse(String response, int responseCode);
}
