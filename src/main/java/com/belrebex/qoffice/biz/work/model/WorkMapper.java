package com.belrebex.qoffice.biz.work.model;

import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.widget.LineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the work tab's server data into what its rows show.
 */
public enum WorkMapper {
    INSTANCE;

    /**
     * One chart point per day of the activation card, in the server's order.
     */
    public List<LineChart.ChartPoint> vosToChartData(List<CardOrgStatus.ActiveDesc> vos) {
        List<LineChart.ChartPoint> points = new ArrayList<>();
        if (vos != null) {
            for (CardOrgStatus.ActiveDesc vo : vos) {
                points.add(new LineChart.ChartPoint(vo.getDate(), vo.getCount()));
            }
        }
        return points;
    }
}
