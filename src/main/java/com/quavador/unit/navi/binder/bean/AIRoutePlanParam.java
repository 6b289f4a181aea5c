/*
 * Route planning request, generic over the endpoint type, holding start, destination, a method
 * string, a strategy code and an integer flag. equals and hashCode cover all five fields and leave
 * endpoint equality to the endpoint type's own equals. Two requests with equal endpoints and
 * settings therefore compare equal and hash alike.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * Description : 路径规划的请求参数 <br/>
 */
public class AIRoutePlanParam<T> {
    public T start;
    public T destination;
    public String routeMethod;
    public int routeStrategy;
    public int toEndDialog;

    /**
     * start and destination stay null; routeStrategy starts at RouteStrategy.DEFAULT, which is -1.
     */
    public AIRoutePlanParam() {
        routeMethod = "";
        routeStrategy = AINaviProperty.RouteStrategy.DEFAULT;
        toEndDialog = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AIRoutePlanParam<?> that = (AIRoutePlanParam<?>) o;

        if (routeStrategy != that.routeStrategy) return false;
        if (toEndDialog != that.toEndDialog) return false;
        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        if (destination != null ? !destination.equals(that.destination) : that.destination != null)
            return false;
        return routeMethod != null ? routeMethod.equals(that.routeMethod) : that.routeMethod == null;
    }

    @Override
    public int hashCode() {
        // With default values (null endpoints, empty method, strategy -1, flag 0), the fold runs
        // 0, 0, 0, -1 and ends at -31.
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        result = 31 * result + (routeMethod != null ? routeMethod.hashCode() : 0);
        result = 31 * result + routeStrategy;
        result = 31 * result + toEndDialog;
        return result;
    }

    @Override
    public String toString() {
        return "AIRoutePlanParam{" +
                "start=" + start +
                ", destination=" + destination +
                ", routeMethod='" + routeMethod + '\'' +
                ", routeStrategy=" + routeStrategy +
                ", toEndDialog=" + toEndDialog +
                '}';
    }
}
