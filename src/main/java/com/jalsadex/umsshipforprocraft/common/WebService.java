/*
 * Wraps calls to a SOAP web service named DeliveryService.asmx using ksoap2. Each service method
 * builds a request element in the tempuri namespace, sends it over HttpTransportSE with .NET-style
 * encoding, and turns the reply into a string, boolean or list. The endpoint URL is a static field
 * shared by every instance. Some methods build it only when it is still null, while others rebuild
 * it from CommonAPI.getNetAddr on every call, so later calls reuse whatever URL the last
 * rebuilding method stored. Errors are mostly caught and printed, and several methods also append
 * messages to a local log through Utility.writeCsvLogLocally.
 */
package com.jalsadex.umsshipforprocraft.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public final class WebService {
    /**
     * Static, so one value is shared by all instances. It stays null until a service method
     * assigns it.
     */
    private static String SERVICE_URL;
    private static final String SERVICE_NS = "http://tempuri.org/";
    public static final String SERVICE_IP = "192.168.4.196";


    public static final String SUCCESS = "SUCCESS";
    public static boolean wifiState = false;

    /**
     * Passed to CommonAPI.getNetAddr whenever a method builds the endpoint URL.
     */
    Context context;


    public WebService(Context context) {
        this.context = context;
    }

    /**
     * Resolves the name, then waits up to 3000 ms for a reachability reply. An unknown host or an
     * I/O error is printed and leaves the result false, so false covers both "unreachable" and
     * "could not resolve".
     */
    public static boolean pingHost(String host) {
        boolean result = false;
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            result = inetAddress.isReachable(3000);

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    // 写服务器日志
    public String writeLogByWebService(String record) {
        long startTime = System.currentTimeMillis();  //获取开始时间
        // Builds the URL only when no earlier call has set it. A URL already stored by another
        // method is reused as it is.
        if (SERVICE_URL == null) {
            SERVICE_URL = CommonAPI.getNetAddr(context)
                    + "wse/DeliveryService.asmx";
        }

        // The 3000 ms timeout applies to this HTTP call.
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 3000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        SoapObject soapReq = new SoapObject(SERVICE_NS, "RecordDeliveryDataSKU");
        soapReq.addProperty("deliveryRecord", record);

        try {
            // The record is written to the local log before sending, so a copy exists even if the
            // call fails. A failed log write is only printed and does not stop the send.
            Utility.writeCsvLogLocally("shipcutlog.txt",true,"writeLogByWebService record  "+record);
        } catch (IOException e) {
            e.printStackTrace();
        }
        envelope.bodyOut = soapReq;
        // Switches ksoap2 to the encoding that ASP.NET .asmx services expect.
        envelope.dotNet = true;
        try {
            // Transport and parse errors are only logged here, and execution then falls through to
            // reading the response.
            ht.call(SERVICE_NS + "RecordDeliveryDataSKU", envelope);
        } catch (IOException e) {
            try {
                Utility.writeCsvLogLocally("shipcutlog.txt",true,"writeLogByWebService IOException "+e.toString());
            } catch (IOException io) {
                io.printStackTrace();
            }
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            try {
                Utility.writeCsvLogLocally("shipcutlog.txt",true,"writeLogByWebService XmlPullParserException "+e.toString());
            } catch (IOException io) {
                io.printStackTrace();
            }

            e.printStackTrace();
        }

        SoapObject result1 = null;
        Log.e("zwq", "------- ");
        try {
            // getResponse throws SoapFault when the body is a fault. Both branches below return
            // the text unchanged, so any non-fault reply reaches the caller, whether or not it
            // starts with "success:".
            Object obj = envelope.getResponse();
            Log.e("zwq", "object " + obj.toString());
            if (obj.toString().startsWith("success:")) {
                return obj.toString();
            } else {
                return obj.toString();
            }

        } catch (SoapFault e) {
            e.printStackTrace();
            // Only the fault path writes the fault body to the local log. The other path just
            // keeps the body in result1 for the log line below.
            if (envelope.bodyIn instanceof SoapFault) {
                Log.e("zwq", "SoapFault  -----   ");

                try {
                    Utility.writeCsvLogLocally("shipcutlog.txt",true,"envelope.bodyIn instanceof SoapFault  --------silililislaislaisla ");
                    Utility.writeCsvLogLocally("shipcutlog.txt",true,"envelope.bodyIn instanceof SoapFault  "+envelope.bodyIn.toString());

                } catch (IOException io) {
                    io.printStackTrace();
                }
            } else {
                Log.e("zwq", "no   SoapFault  -----   ");
                result1 = (SoapObject) envelope.bodyIn;
            }
            Log.e("zwq", "result  " + result1);
            // Every SoapFault ends here with an empty string. result1 is only logged and never
            // returned.
            return "";
        }
    }



    // 根据型号ID获取PO号集
    public List<String> getPOByModelID(int modelID) {
        // Returns one string per child property of the response. The list is empty when the
        // response is null. null is returned only after a caught transport or parse error, so
        // callers must handle both null and an empty list.
        if (SERVICE_URL == null) {
            SERVICE_URL = CommonAPI.getNetAddr(context)
                    + "wse/DeliveryService.asmx";
        }
        final String methodName = SERVICE_NS + "GetPObyModelID";
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 3000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject soapReq = new SoapObject(SERVICE_NS, "GetPObyModelID");
        soapReq.addProperty("modelID", modelID);
        envelope.bodyOut = soapReq;
        envelope.dotNet = true;

        List<String> poNumbers = new ArrayList<>();

        try {
            ht.call(methodName, envelope);
            // Each child's toString becomes one PO entry; for example, a response with three
            // string children gives a three-element list.
            SoapObject soapObject = (SoapObject) envelope.getResponse();
            if (soapObject != null) {
                int count = soapObject.getPropertyCount();
                for (int i = 0; i < count; i ++) {
                    Log.i("hml", "GetPObyModelID:"+soapObject.getProperty(i).toString());
                    poNumbers.add(soapObject.getProperty(i).toString());
                }
            }
            return poNumbers;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        // Reached only through the IOException or XmlPullParserException handlers above.
        return null;
    }


    /**
     * Always rebuilds the shared URL, overwriting any earlier value. It reads a .NET DataSet
     * reply: response, then diffgram, then NewDataSet, then one SoapObject per row. Each row's
     * columns are mapped onto a Dict. The result is never null: it is empty when any level is
     * missing or the call fails. SoapFault extends IOException in ksoap2, so a server fault also
     * yields the empty list.
     */
    public ArrayList<Dict> GetModelSkinNumberByCustomerID(int customerID) {
        SERVICE_URL = CommonAPI.getNetAddr(context)
                + "wse/DeliveryService.asmx";

        Log.i("hml", "GetModelSkinNumberByCustomerID:"+SERVICE_URL);



        final String methodName = SERVICE_NS + "GetModelSkinNumberByCustomerID";


        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 3000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject soapReq = new SoapObject(SERVICE_NS, "GetModelSkinNumberByCustomerID");
        soapReq.addProperty("customerID", customerID);
        envelope.bodyOut = soapReq;
        envelope.dotNet = true;


        ArrayList<Dict> dicts = new ArrayList<>();

        try {
            ht.call(methodName, envelope);
            SoapObject soapObject = (SoapObject) envelope.getResponse();

            if (soapObject instanceof SoapObject) {
                if (soapObject != null) {


                    // A DataSet returned by the service is serialized as a diffgram whose
                    // NewDataSet child holds the table rows.
                    if (soapObject.hasProperty("diffgram")) {

                        SoapObject diffgram = (SoapObject) soapObject.getProperty("diffgram");
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject ds = (SoapObject) diffgram.getProperty("NewDataSet");
                            for (int i = 0; i < ds.getPropertyCount(); i++) {

                                // Each child of NewDataSet is assumed to be a row object. A
                                // non-object child would throw ClassCastException, which none of
                                // the catches below handle.
                                SoapObject d = (SoapObject) ds.getProperty(i);
                                logHml("解析到ds对象：" + d);

                                Dict dict = new Dict();
                                // Every column is optional. A column missing from the row leaves
                                // that Dict field at its default.
                                if (d.hasProperty("ModelId")) {
                                    dict.setModelId(d.getPropertyAsString("ModelId"));

                                }
                                if (d.hasProperty("SkinNumber")) {
                                    dict.setSkinNumber(d.getPropertyAsString("SkinNumber"));

                                }
                                if (d.hasProperty("ModelPic")) {
                                    dict.setModelPic(d.getPropertyAsString("ModelPic"));

                                }

                                if (d.hasProperty("ModelRemark")) {
                                    dict.setModelRemark(d.getPropertyAsString("ModelRemark"));

                                }

                                if (d.hasProperty("Country")) {
                                    dict.setCountry(d.getPropertyAsString("Country"));

                                }
                                if (d.hasProperty("UserID")) {
                                    dict.setUserID(d.getPropertyAsString("UserID"));

                                }
                                if (d.hasProperty("ModelName")) {
                                    dict.setModelName(d.getPropertyAsString("ModelName"));

                                }
                                if (d.hasProperty("ModelNO")) {
                                    dict.setModelNO(d.getPropertyAsString("ModelNO"));

                                }

                                if (d.hasProperty("ProductionDate")) {
                                    dict.setProductionDate(d.getPropertyAsString("ProductionDate"));

                                }

                                if (d.hasProperty("CustomerID")) {
                                    dict.setCustomerID(d.getPropertyAsString("CustomerID"));

                                }

                                if (d.hasProperty("ChildModelId")) {
                                    dict.setModelNO(d.getPropertyAsString("ChildModelId"));

                                }
                                if (d.hasProperty("ProductionDate")) {
                                    dict.setProductionDate(d.getPropertyAsString("ProductionDate"));

                                }

                                if (d.hasProperty("CustomerID")) {
                                    dict.setCustomerID(d.getPropertyAsString("CustomerID"));

                                }

                                if (d.hasProperty("ChildModelId")) {
                                    dict.setModelNO(d.getPropertyAsString("ChildModelId"));

                                }
                                // The row is added even when none of the known columns were
                                // present.
                                dicts.add(dict);
                            }
                            logHml("解析到的集合数量：" + dicts.size());


                        } else {
                            // Only logs. The empty list is still returned.
                            logHml("没有NewDataSet标签");
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return dicts;

    }


    // 根据型号ID获取SKU集
    public List<String> getSKUByModelID(int modelID) {
        // Behaves like getPOByModelID: an empty list for a null response, and null after a caught
        // transport or parse error.
        if (SERVICE_URL == null) {
            SERVICE_URL = CommonAPI.getNetAddr(context)
                    + "wse/DeliveryService.asmx";
        }
        final String methodName = SERVICE_NS + "GetSKUbyModelID";
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 3000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject soapReq = new SoapObject(SERVICE_NS, "GetSKUbyModelID");
        soapReq.addProperty("modelID", modelID);
        envelope.bodyOut = soapReq;
        envelope.dotNet = true;

        List<String> skus = new ArrayList<>();
        try {
            ht.call(methodName, envelope);
            SoapObject soapObject = (SoapObject) envelope.getResponse();
            if (soapObject != null) {
                int count = soapObject.getPropertyCount();
                for (int i = 0; i < count; i ++) {
                    skus.add(soapObject.getProperty(i).toString());
                    logHml("getSKUByModelID:"+soapObject.getProperty(i).toString());

                }
            }
            return skus;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Catches nothing, so transport, parse and SoapFault exceptions all reach the caller. The
     * 15000 ms timeout is longer than the 3000 ms used by the lookup methods.
     */
    public List<String> getScannedSNByPO(String po) throws Exception {
        List<String> scancodeList = new ArrayList<String>();

        if (SERVICE_URL == null) {
            SERVICE_URL = CommonAPI.getNetAddr(context)
                    + "wse/DeliveryService.asmx";
        }

        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 15000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER12);
        SoapObject request = new SoapObject(SERVICE_NS, "GetScannedSNByPO");
        request.addProperty("PO", po);
        envelope.bodyOut = request;
        envelope.dotNet = true;
        ht.call(SERVICE_NS + "GetScannedSNByPO", envelope);
        SoapObject soapObject = (SoapObject) envelope.getResponse();

        // A null response gives an empty list rather than an exception.
        if (soapObject != null) {
            int count = soapObject.getPropertyCount();
            for (int i = 0; i < count; i++) {
                logHml("getScannedSNByPO:"+soapObject.getProperty(i).toString());

                scancodeList.add(soapObject.getProperty(i).toString());
            }
        }

        return scancodeList;
    }

    // 验证条码是否重复
    public boolean isSerialNumExist(String sn) {
        // Starts false. It stays false when the server says false and also when any step below
        // throws, because the outer catch swallows every Exception.
        boolean numExist = false;
        try {
            // Rebuilds the shared URL on every call and writes it to the local log, so the
            // endpoint actually used can be checked afterwards.
            SERVICE_URL = CommonAPI.getNetAddr(context)
                    + "wse/DeliveryService.asmx";

            try {
                Utility.writeCsvLogLocally("shipcutlog.txt", true, "SERVICE_URL " + SERVICE_URL);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 15000);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            final String targetNamespace = SERVICE_NS;
            final String method = "IsSerialNumberExist";
            SoapObject request = new SoapObject(targetNamespace, method);
            request.addProperty("serialNumber", sn);
            envelope.bodyOut = request;
            envelope.dotNet = true;
            Object result;
            try {
                // Transport errors are only printed here. Any exception then raised while reading
                // the body is caught by the outer handler, and the method returns false.
                ht.call(targetNamespace + method, envelope);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // Called only so a SoapFault is surfaced and printed. Its value is discarded and
                // the body is read directly below.
                result = envelope.getResponse();
                result.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
            }
            SoapObject result2 = (SoapObject) envelope.bodyIn;
            // The property name is method + "Result", i.e. "IsSerialNumberExistResult", which is
            // how .NET names a method's return value.
            String r2 = result2.getProperty(method + "Result").toString();
            // Boolean.valueOf ignores case: "True" gives true, while "1" or "yes" gives false.
            numExist =  Boolean.valueOf(r2);

            Log.i("hml", "条码是否重复："+numExist);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Utility.writeCsvLogLocally("shipcutlog.txt",true,"IsSerialNumberExist exception "+e.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            Log.d("验证重复", e.toString());
        }
        return numExist;
    }

	/**
	 * Reads ZorroLog/BackUp.csv from external storage, joins its trimmed lines with '$' and sends
	 * them to BulkAddData with a 5000 ms timeout. If the reply is "true" in any case, the file is
	 * deleted. Any other reply renames the file with a timestamp. A missing or empty file returns
	 * true because there is nothing to upload. A transport or parse error keeps the file and
	 * returns false.
	 */
	public boolean addRecordsFromCSV() {
        String basepath = Environment.getExternalStorageDirectory().getPath();
        String backUpPath =basepath+ File.separator + "ZorroLog"
                + File.separator + "BackUp.csv";
        FileReader fr = null;
        BufferedReader br = null;
        ArrayList<String> logs = new ArrayList<String>();
        try {
            // A missing file throws FileNotFoundException, which is caught. logs then stays empty
            // and the method returns true.
            fr = new FileReader(backUpPath);
            br = new BufferedReader(fr);
            String sLine = "";
            while ((sLine = br.readLine()) != null) {
                logs.add(sLine);
            }
            br.close();
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logs.size() > 0) {
            if (SERVICE_URL == null) {
                SERVICE_URL = CommonAPI.getNetAddr(context)
                        + "wse/DeliveryService.asmx";
            }

            HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 5000);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER12);
            final String methodName = SERVICE_NS + "BulkAddData";
            SoapObject soapReq = new SoapObject(SERVICE_NS, "BulkAddData");
            String linesString = "";
            String tempLine;
            // For example, the lines "a,1" and " b,2 " become "a,1$b,2$".
            for (int i = 0; i < logs.size(); i++) {
                tempLine = logs.get(i).trim();
                linesString += (tempLine + "$");
            }
            soapReq.addProperty("recordsString",
                    linesString.substring(0, linesString.length() - 1));
            envelope.bodyOut = soapReq;
            envelope.dotNet = true;
            Object result = null;
            try {
                ht.call(methodName, envelope);
                result = envelope.getResponse();
                // Lowercasing makes "TRUE" or "True" count as success. Surrounding whitespace, as
                // in "true ", does not.
                if (result != null && result.toString().toLowerCase().equals("true")) {
                    File file = new File(backUpPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    return true;
                } else {
                    File file = new File(backUpPath);
                    if (file.exists()) {
                        // A timestamp down to seconds gives each rejected batch its own name, such
                        // as BackUp20240101120000.csv. The plain BackUp.csv is then gone, so a
                        // later call uploads only a newly created BackUp.csv.
                        String formatDate = new SimpleDateFormat("yyyyMMddHHmmss")
                                .format(new Date());
                        String backUpFile = basepath + File.separator + "ZorroLog"
                                + File.separator + "BackUp" + formatDate + ".csv";
                        File backup = new File(backUpFile);
                        file.renameTo(backup);
                    }
                    return false;
                }
            } catch (IOException e) {

                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
		// Reached only after a caught IOException or XmlPullParserException. The backup file is
		// left in place so a later call can send it again.
		return false;
    }

    public ArrayList<Customer> getCustomerList() {
        // Always rebuilds the shared URL, like GetModelSkinNumberByCustomerID.
        SERVICE_URL = CommonAPI.getNetAddr(context)
                + "wse/DeliveryService.asmx";
        Log.i("hml", "GetCustomer  " + SERVICE_URL);
        // Uses the longest timeout in this class (30000 ms) and a SOAP 1.1 envelope, whereas the
        // other methods use SOAP 1.2.
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL, 30000);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER10);
        // GetCustomer takes no parameters.
        SoapObject soapReq = new SoapObject(SERVICE_NS, "GetCustomer");
        envelope.bodyOut = soapReq;
        envelope.dotNet = true;
        final String methodName = SERVICE_NS + "GetCustomer";

        ArrayList<Customer> customers = new ArrayList<>();



        try {
            ht.call(methodName, envelope);
            SoapObject soapObject = (SoapObject) envelope.getResponse();

            // A null response makes toString throw NullPointerException. The catch-all below turns
            // that into an empty list.
            Log.i("hml", soapObject.toString());

            if (soapObject instanceof SoapObject) {
                if (soapObject != null) {

                    // 取diffgram
                    if (soapObject.hasProperty("diffgram")) {
                        // Uses the same diffgram and NewDataSet layout as the model list. Each row
                        // becomes one Customer.
                        SoapObject diffgram = (SoapObject) soapObject.getProperty("diffgram");
                        // 取NewDataSet
                        if (diffgram.hasProperty("NewDataSet")) {
                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            // 取出表
                            for (int n = 0; n < newDataSet.getPropertyCount(); n++) {
                                SoapObject dt = (SoapObject) newDataSet.getProperty(n);
                                Customer customer = new Customer();

                                // Only the columns present in the row are copied. Absent ones keep
                                // the Customer defaults.
                                if (dt.hasProperty("CustomerID")) {
                                    customer.setCustomerId(dt.getPropertyAsString("CustomerID"));
                                }

                                if (dt.hasProperty("CustomerName")) {
                                    customer.setCustomerName(dt.getPropertyAsString("CustomerName"));
                                }

                                if (dt.hasProperty("CustomerInfo")) {
                                    customer.setCustomerInfo(dt.getPropertyAsString("CustomerInfo"));
                                }

                                if (dt.hasProperty("CustomerLogo")) {
                                    customer.setCustomerLogo(dt.getPropertyAsString("CustomerLogo"));
                                }
                                if (dt.hasProperty("CustomerDescribe")) {
                                    customer.setCustomerDescribe(dt.getPropertyAsString("CustomerDescribe"));
                                }

                                if (dt.hasProperty("TenantId")) {
                                    customer.setTenantId(dt.getPropertyAsString("TenantId"));
                                }

                                customers.add(customer);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a fault or a bad cast, is logged under "hml". An empty list
            // is returned instead of null.
            Log.i("hml", "请求客户列表出错：" + e.toString());
            e.printStackTrace();
        }
        return customers;
    }




    /**
     * Static helper that logs at info level under the tag "hml", the same tag used directly
     * elsewhere in this class.
     */
    public static void logHml(String msg) {
        Log.i("hml", msg);
    }
}
