/*
 * Builds dashboard views of system health from stored status records, event counts and application
 * counts, with each public method turning raw DAO data into rounded percentages or counts.
 * Per-system and fleet-wide figures come from the latest status record of each system, while
 * time-series figures come from every status record in each requested time window. CPU and memory
 * figures are averaged over records that carry CPU info, and GPU figures are averaged over every
 * GPU entry found, not per system. Every percentage is rounded with Precision.round to
 * DBProperties.decimalPlace places, and missing data becomes 0 rather than null.
 */
package com.garvitia.deeperlook.service;

import com.garvitia.deeperlook.dao.ApplicationsDao;
import com.garvitia.deeperlook.dao.DBProperties;
import com.garvitia.deeperlook.dao.EventsDao;
import com.garvitia.deeperlook.dao.SystemDao;
import com.garvitia.deeperlook.dao.SystemStatusDao;
import com.garvitia.deeperlook.model.AlertsLastHourRequest;
import com.garvitia.deeperlook.model.ApplicationsAndEventsCount;
import com.garvitia.deeperlook.model.OverallStatus;
import com.garvitia.deeperlook.model.ResourceUtilizationLastHourRequest;
import com.garvitia.deeperlook.model.StartEnd;
import com.garvitia.deeperlook.model.SystemStatus;
import com.garvitia.deeperlook.model.SystemStatusWithTotal;
import com.garvitia.deeperlook.model.db.GpuInfoListDB;
import com.garvitia.deeperlook.model.db.SystemStatusDB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.math3.util.Precision;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemService
{
    private final static Logger LOGGER = LoggerFactory.getLogger(SystemService.class);

    /**
     * Spring injects the four DAOs into these fields after construction, so calling a method on an
     * instance built with new fails on the null DAO.
     */
    @Autowired
    private SystemDao systemDao;

    @Autowired
    private SystemStatusDao systemStatusDao;
    
    @Autowired
    private EventsDao eventsDao;
    
    @Autowired
    private ApplicationsDao applicationsDao;

    /**
     * Passes the paging values straight to the DAO, so paging rules and null handling are whatever
     * getSystems(offset, limit) applies.
     */
    public List<com.garvitia.deeperlook.model.System> getSystems(Integer offset, Integer limit)
    {
        LOGGER.debug("Get systems");

        return systemDao.getSystems(offset, limit);
    }

    /**
     * Returns one page of systems, each paired with figures from its latest status record, plus
     * the total system count. The count comes from a separate query, so it covers all systems, not
     * just this page, and can differ from the page if systems change between the two calls. This
     * makes one status query per system on the page.
     */
    public SystemStatusWithTotal getSystemsStatus(Integer offset, Integer limit)
    {
        SystemStatusWithTotal result = new SystemStatusWithTotal();

        List<SystemStatus> systemStatusList = new ArrayList<>();
        for (com.garvitia.deeperlook.model.System system : systemDao.getSystems(offset, limit))
        {
            SystemStatus systemStatus = new SystemStatus();

            // A null result means the system has no status record yet and takes the zero-filled
            // branch below.
            SystemStatusDB systemStatusDB = systemStatusDao.getLatestSystemStatus(system.get_id());

            systemStatus.setSystem(system);
            if (systemStatusDB != null)
            {
                systemStatus.set_id(systemStatusDB.get_id());
                // Without CPU info, the CPU and memory percentages are not set here, so they keep
                // whatever default SystemStatus has.
                if (systemStatusDB.getCpuInfo() != null)
                {
                    systemStatus.setCpuPercent(Precision.round(systemStatusDB.getCpuInfo().getCpuUsage(), DBProperties.decimalPlace));
                    systemStatus.setMemoryPercent(Precision.round(systemStatusDB.getCpuInfo().getTotalMemoryUsage(), DBProperties.decimalPlace));
                }
                // These per-system totals are declared inside the loop, so GPU averages never
                // carry over from one system to the next.
                Integer totalGpu = 0;
                Float   totalGpuPercent = 0.0f;
                Float   totalGpuMemoryPercent = 0.0f;
                //calc average gpu usage for a system
                if (systemStatusDB.getGpuList() != null && systemStatusDB.getGpuList().getGpuInfoList() != null)
                {
                    for (GpuInfoListDB gpuInfoListDB : systemStatusDB.getGpuList().getGpuInfoList())
                    {
                        // A missing utilization counts as 0 but still adds to the GPU count, which
                        // pulls the average down.
                        totalGpuPercent += (gpuInfoListDB.getGpuUtilization() != null)?gpuInfoListDB.getGpuUtilization().floatValue():0.0f;
                        float used = (gpuInfoListDB.getMemoryUsed() != null)?gpuInfoListDB.getMemoryUsed().floatValue():0.0f;
                        float total = (gpuInfoListDB.getMemoryTotal() != null)?gpuInfoListDB.getMemoryTotal().floatValue():0.0f;
                        // A GPU whose total memory is unknown or zero adds nothing to the memory
                        // sum but is still counted. For example, one GPU at 4 of 8 units (50%) and
                        // one with total 0 give (50 + 0) / 2 = 25%.
                        if (total > 0.0f)
                        {
                            totalGpuMemoryPercent += (used*100/total);
                        }
                        totalGpu++;
                    }
                }

                //set gpu and gpu memory usages if gpu count > 0
                if (totalGpu > 0)
                {
                    // These are plain means over the GPUs of this system, e.g. utilizations 30 and
                    // 70 give 50.
                    systemStatus.setGpuPercent(Precision.round(totalGpuPercent/totalGpu, DBProperties.decimalPlace));
                    systemStatus.setGpuMemoryPercent(Precision.round(totalGpuMemoryPercent/totalGpu, DBProperties.decimalPlace));
                }
                else
                {
                    systemStatus.setGpuPercent(Precision.round(0.0f, DBProperties.decimalPlace));
                    systemStatus.setGpuMemoryPercent(Precision.round(0.0f, DBProperties.decimalPlace));
                }
                // Timestamps are sent as millisecond values from getTime(), and stay null when the
                // record lacks them.
                systemStatus.setUpdated(systemStatusDB.getUpdated() != null ? systemStatusDB.getUpdated().getTime() : null);
                systemStatus.setCreated(systemStatusDB.getCreated() != null ? systemStatusDB.getCreated().getTime() : null);
                systemStatus.setEtag(systemStatusDB.getEtag());
            }
            else
            {
                // A system with no status is still listed, with zero usage and no id, timestamps
                // or etag, so the page keeps one entry per system.
                systemStatus.set_id(null);
                systemStatus.setCpuPercent(Precision.round(0.0f, DBProperties.decimalPlace));
                systemStatus.setMemoryPercent(Precision.round(0.0f, DBProperties.decimalPlace));
                systemStatus.setGpuPercent(Precision.round(0.0f, DBProperties.decimalPlace));
                systemStatus.setGpuMemoryPercent(Precision.round(0.0f, DBProperties.decimalPlace));
                systemStatus.setUpdated(null);
                systemStatus.setCreated(null);
                systemStatus.setEtag(null);
            }
            systemStatusList.add(systemStatus);
        }
        result.setSystemStatus(systemStatusList);
        result.setTotal(systemDao.getSystemsCount());
        return result;
    }

    /**
     * Computes fleet-wide donut data from the latest status of every system, not a page. Each of
     * the four lists is a pair of used percent and remaining percent that adds up to about 100.
     */
    public OverallStatus getOverallStatus()
    {
        OverallStatus  result     = new OverallStatus();

        // The anonymous ArrayList subclass seeds the pair with 0 used and 100 free, which is the
        // value returned when no system reports data. The serialVersionUID is there only because
        // ArrayList is Serializable and the subclass would otherwise trigger a warning.
        List<Float> cpuData = new ArrayList<Float>()
        {
            private static final long serialVersionUID = 4247389038280217314L;

            {
                add(0.0f);
                add(100.0f);
            }
        };

        List<Float> memoryData = new ArrayList<Float>()
        {
            private static final long serialVersionUID = 4247389038280217314L;

            {
                add(0.0f);
                add(100.0f);
            }
        };

        List<Float>  gpuData      = new ArrayList<Float>() {
            private static final long serialVersionUID = 4247389038280217314L;

            {
                add(0.0f);
                add(100.0f);
            }
        };

        List<Float>  gpuMemoryData   = new ArrayList<Float>() {
            private static final long serialVersionUID = 4247389038280217314L;

            {
                add(0.0f);
                add(100.0f);
            }
        };


        // These sums span all systems. CPU is averaged per system that has CPU info, while GPU is
        // averaged over all GPUs together, so a system with four GPUs weighs four times as much as
        // a system with one.
        Integer totalCpu = 0;
        Float   totalCpuPercent = 0.0f;
        Float   totalMemoryPercent = 0.0f;
        Integer totalGpu = 0;
        Float   totalGpuPercent = 0.0f;
        Float   totalGpuMemoryPercent = 0.0f;
        Float   used = 0.0f;
        Float   total = 0.0f;
        for (com.garvitia.deeperlook.model.System system : systemDao.getSystems())
        {
            // An exception while reading one system is swallowed, so the rest of the fleet is
            // still counted. Anything that system had already added to the sums before the failure
            // stays.
            try
            {
                SystemStatusDB systemStatusDB = systemStatusDao.getLatestSystemStatus(system.get_id());
                if (systemStatusDB != null)
                {
                    if (systemStatusDB.getCpuInfo() != null)
                    {
                        // Each system's value is rounded before summing, and the mean is rounded
                        // again below.
                        totalCpuPercent += Precision.round(systemStatusDB.getCpuInfo().getCpuUsage(), DBProperties.decimalPlace);
                        totalMemoryPercent += Precision.round(systemStatusDB.getCpuInfo().getTotalMemoryUsage(), DBProperties.decimalPlace);
                        totalCpu++;
                    }

                    //calc average gpu usage for a system
                    if (systemStatusDB.getGpuList() != null && systemStatusDB.getGpuList().getGpuInfoList() != null)
                    {
                        for (GpuInfoListDB gpuInfoListDB : systemStatusDB.getGpuList().getGpuInfoList())
                        {
                            totalGpuPercent += (gpuInfoListDB.getGpuUtilization() != null)?gpuInfoListDB.getGpuUtilization().floatValue():0.0f;
                            used = (gpuInfoListDB.getMemoryUsed() != null)?gpuInfoListDB.getMemoryUsed().floatValue():0.0f;
                            total = (gpuInfoListDB.getMemoryTotal() != null)?gpuInfoListDB.getMemoryTotal().floatValue():0.0f;
                            // A GPU with zero used memory adds nothing either way, so this check
                            // gives the same sums as testing total alone. It is still counted in
                            // the divisor.
                            if (used > 0.0f && total > 0.0f)
                            {
                                totalGpuMemoryPercent += (used*100/total);
                            }
                            totalGpu++;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                //do nothing
            }
        }

        //average cpu and memory usage
        if (totalCpu > 0)
        {
            // The free part is derived from the rounded used part. For example, CPU readings of 20
            // and 55 from two systems give 37.5 used and 62.5 free.
            cpuData.set(0, Precision.round(totalCpuPercent/totalCpu, DBProperties.decimalPlace));
            cpuData.set(1, Precision.round(100 - cpuData.get(0).floatValue(), DBProperties.decimalPlace));
            memoryData.set(0, Precision.round(totalMemoryPercent/totalCpu, DBProperties.decimalPlace));
            memoryData.set(1, Precision.round(100 - memoryData.get(0).floatValue(), DBProperties.decimalPlace));
        }
        // If no GPU was found anywhere, the GPU pairs keep their seeded 0/100 values.
        if (totalGpu > 0)
        {
            gpuData.set(0, Precision.round(totalGpuPercent/totalGpu, DBProperties.decimalPlace));
            gpuData.set(1, Precision.round(100 - gpuData.get(0).floatValue(), DBProperties.decimalPlace));
            gpuMemoryData.set(0, Precision.round(totalGpuMemoryPercent/totalGpu, DBProperties.decimalPlace));
            gpuMemoryData.set(1, Precision.round(100 - gpuMemoryData.get(0).floatValue(), DBProperties.decimalPlace));
        }
        result.setCpuData(cpuData);
        result.setMemoryData(memoryData);
        result.setGpuData(gpuData);
        result.setGpuMemoryData(gpuMemoryData);
        return result;
    }

    /**
     * Counts running applications and alerts for the window from start to end, and alerts for the
     * window of the same length just before it, optionally filtered by capability type. Null start
     * or end throws NullPointerException at the comparison through unboxing.
     */
    public ApplicationsAndEventsCount getApplicationsAndEventsCount(Integer capbilitiesType, Long start, Long end)
    {
        ApplicationsAndEventsCount result = new ApplicationsAndEventsCount();
        
        // A zero-length or reversed window is rejected before any DAO call.
        if (start >= end)
        {
            throw new RuntimeException("Required request parameter 'end' must be greated than 'start'");
        }
        
        
        // The running count is taken at start only, and end is not used. A failure here leaves
        // running unset, and the method goes on.
        try
        {
            if (capbilitiesType != null)
            {
                result.setRunning(applicationsDao.getApplicationsCount(new Date(start), capbilitiesType));
            }
            else
            {
                result.setRunning(applicationsDao.getApplicationsCount(new Date(start)));
            }
        }
        catch (Exception e)
        {}
        
        // Each of the three counts has its own try block, so one failed query leaves only its own
        // field unset.
        try
        {
            if (capbilitiesType != null)
            {
                result.setAlerts(eventsDao.getEventCount(capbilitiesType, start, end));
            }
            else
            {
                result.setAlerts(eventsDao.getEventCount(start, end));
            }
        }
        catch (Exception e)
        {}
        
        // Shifts the window back by its own length. For example, start 3,600,000 and end 7,200,000
        // give a length of 3,600,000, then end 3,600,000 and start 0. The order matters: end must
        // take the old start before start is recomputed.
        long lastHour = end - start;
        end = start;
        start = end -  lastHour;
        
        try
        {
            if (capbilitiesType != null)
            {
                result.setLastalerts(eventsDao.getEventCount(capbilitiesType, start, end));
            }
            else
            {
                result.setLastalerts(eventsDao.getEventCount(start, end));
            }
        }
        catch (Exception e)
        {
            
        }
        
        return result;
    }

    /**
     * Returns four parallel series in the order CPU, memory, GPU and GPU memory, each with one
     * value per requested window in request order. Every window adds exactly one value to each
     * series, so the indexes line up with the data points.
     */
    public List<List<Float>> getResourceUtilizationLastHour(ResourceUtilizationLastHourRequest resourceUtilizationLastHourRequest)
    {
        // StringUtils.isEmpty rejects both null and an empty string.
        if (StringUtils.isEmpty(resourceUtilizationLastHourRequest.getSelected()))
        {
            throw new RuntimeException("Required request parameter 'selected' is missing");
        }
        
        if (resourceUtilizationLastHourRequest.getDataPoints() == null)
        {
            throw new RuntimeException("Required request parameter 'dataPoints' is missing");
        }

        List<List<Float>> result = new ArrayList<>();
        List<Float> cpuSet = new ArrayList<>();
        List<Float> memorySet = new ArrayList<>();
        List<Float> gpuSet = new ArrayList<>();
        List<Float> gpuMemorySet = new ArrayList<>();
        
        Integer totalCpu = 0;
        Float   totalCpuPercent = 0.0f;
        Float   totalMemoryPercent = 0.0f;
        Integer totalGpu = 0;
        Float   totalGpuPercent = 0.0f;
        Float   totalGpuMemoryPercent = 0.0f;
        
        for (StartEnd startEnd : resourceUtilizationLastHourRequest.getDataPoints())
        {
            // The sums are reset at the start of each window so that each value is an average over
            // that window's records only.
            totalCpu = 0;
            totalCpuPercent = 0.0f;
            totalMemoryPercent = 0.0f;
            totalGpu = 0;
            totalGpuPercent = 0.0f;
            totalGpuMemoryPercent = 0.0f;

            // All status records of the selected item inside this window are fetched, not just the
            // latest, so a system that reported several times in the window counts once per
            // record.
            List<SystemStatusDB> systemStatuses = systemStatusDao.getSystemStatus(resourceUtilizationLastHourRequest.getSelected(), new Date(startEnd.getStart()), new Date(startEnd.getEnd()));
            if (systemStatuses != null && systemStatuses.size() > 0)
            {
                for (SystemStatusDB systemStatusDB : systemStatuses)
                {
                    if (systemStatusDB != null)
                    {
                        if (systemStatusDB.getCpuInfo() != null)
                        {
                            totalCpuPercent += Precision.round(systemStatusDB.getCpuInfo().getCpuUsage(), DBProperties.decimalPlace);
                            totalMemoryPercent += Precision.round(systemStatusDB.getCpuInfo().getTotalMemoryUsage(), DBProperties.decimalPlace);
                            totalCpu++;
                        }

                        //calc average gpu usage for a system
                        if (systemStatusDB.getGpuList() != null && systemStatusDB.getGpuList().getGpuInfoList() != null)
                        {
                            for (GpuInfoListDB gpuInfoListDB : systemStatusDB.getGpuList().getGpuInfoList())
                            {
                                totalGpuPercent += (gpuInfoListDB.getGpuUtilization() != null)?gpuInfoListDB.getGpuUtilization().floatValue():0.0f;
                                float used = (gpuInfoListDB.getMemoryUsed() != null)?gpuInfoListDB.getMemoryUsed().floatValue():0.0f;
                                float total = (gpuInfoListDB.getMemoryTotal() != null)?gpuInfoListDB.getMemoryTotal().floatValue():0.0f;
                                // As in the other methods, a GPU with zero or unknown total memory
                                // is counted but adds no memory percentage.
                                if (total > 0.0f)
                                {
                                    totalGpuMemoryPercent += (used*100/total);
                                }
                                totalGpu++;
                            }
                        }
                    }
                }
                
                //average cpu and memory usage
                if (totalCpu > 0)
                {
                    
                    cpuSet.add(Precision.round(totalCpuPercent/totalCpu, DBProperties.decimalPlace));
                    memorySet.add(Precision.round(totalMemoryPercent/totalCpu, DBProperties.decimalPlace));
                }
                else
                {
                    cpuSet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                    memorySet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                }
                if (totalGpu > 0)
                {
                    gpuSet.add(Precision.round(totalGpuPercent/totalGpu, DBProperties.decimalPlace));
                    gpuMemorySet.add(Precision.round(totalGpuMemoryPercent/totalGpu, DBProperties.decimalPlace));
                }
                else
                {
                    gpuSet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                    gpuMemorySet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                }
            }
            else
            {
                // A window with no records yields zeros rather than a gap, so charts keep one
                // point per window.
                cpuSet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                memorySet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                gpuSet.add(Precision.round(0.0f, DBProperties.decimalPlace));
                gpuMemorySet.add(Precision.round(0.0f, DBProperties.decimalPlace));
            }
        }
        
        result.add(cpuSet);
        result.add(memorySet);
        result.add(gpuSet);
        result.add(gpuMemorySet);
        
        return result;
    }

    /**
     * Builds a matrix of alert counts with one row per capability in request order and one column
     * per window in request order. This makes capabilities times data points event-count queries.
     */
    public List<List<Long>> getAlertsLastHour(AlertsLastHourRequest alertsLastHourRequest)
    {
        // Only null lists are rejected, so an empty list of capabilities gives an empty result and
        // an empty list of data points gives empty rows.
        if (alertsLastHourRequest.getDataCapabilities() == null)
        {
            throw new RuntimeException("Required request parameter 'dataCapabilities' is missing");
        }
        
        if (alertsLastHourRequest.getDataPoints() == null)
        {
            throw new RuntimeException("Required request parameter 'dataPoints' is missing");
        }
        
        List<List<Long>> result = new ArrayList<>();
        
        for (Integer capability : alertsLastHourRequest.getDataCapabilities())
        {
            List<Long> resultSet = new ArrayList<>();
            for (StartEnd startEnd : alertsLastHourRequest.getDataPoints())
            {
                // Unlike getApplicationsAndEventsCount, DAO failures are not caught here and reach
                // the caller. Start and end are passed through without any order check.
                resultSet.add(eventsDao.getEventCount(capability, startEnd.getStart(), startEnd.getEnd()));
            }
            result.add(resultSet);
        }

        
        return result;
    }
}
