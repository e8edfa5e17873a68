/*
 * Stand-in for the app's back-end server: the data and the rules behind every REST path, raw JSON
 * call and SOAP method that the app uses (BackEndServer puts them on HTTP). The data starts as the
 * seed file (stubs/server/seed.json) and changes with what the app sends; every answer is computed
 * from it.
 */
package com.calnetia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class BackEnd {

    /** An HTTP answer: status, content type and body. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** A SOAP call the server can't answer; sent back as a SOAP fault. */
    static final class SoapFault extends Exception {
        SoapFault(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // "RSignimgData" -> "RSignimg", "DManimgData2" -> "DManimg2", "DImageData3" -> "DImage3"
    private static final Pattern IMAGE_DATA = Pattern.compile("(?i)(.*im(?:g|age))Data(\\d*)");

    private final JsonObject db;

    BackEnd(JsonObject seed) {
        db = seed;
        for (String list : new String[]{"Expenses", "Photos", "Gallery", "Payments", "Invoices", "FuelRecords", "Mails"})
            if (!db.has(list)) db.add(list, new JsonArray());
    }

    synchronized JsonObject snapshot() {
        return db.deepCopy();
    }

    /** The customer has paid the QR invoice (what the bank would report). */
    synchronized void pay(String invoiceNo) {
        JsonObject invoice = find(db.getAsJsonArray("Invoices"), "InvoiceNo", invoiceNo);
        if (invoice == null) throw new IllegalArgumentException("no invoice " + invoiceNo);
        invoice.addProperty("Paid", true);
        setPaid(job(s(invoice, "JobNo")), true);
    }

    // ------------------------------------------------------------------ REST and raw JSON calls

    /**
     * @param path    request path without the leading "/" and the query
     * @param headers request headers, names in lower case
     * @param root    this server's address as the app sees it, ending with "/"
     */
    synchronized Reply rest(String verb, String path, Map<String, String> query, Map<String, String> headers,
                            byte[] body, String root) {
        String company = headers.getOrDefault("companyid", "");
        if (!company.isEmpty() && !company.equals(s(db, "CompanyID")))
            return json(env(false, "Unknown company " + company, "", null));
        JsonObject dev = device(headers.get("hhid"));
        if (verb.equals("GET") && path.startsWith(s(db, "CompanyID") + "/")) return file(path.substring(path.indexOf('/') + 1));
        if (path.startsWith("Photo/GetPhotos/")) return photosOf(path.substring("Photo/GetPhotos/".length()));
        if (dev == null && !path.equals("email/nearby"))
            return json(env(false, "Unknown device " + headers.get("hhid"), "", null));
        String text = new String(body, StandardCharsets.UTF_8);
        switch (verb + " " + path) {
            // login downloads
            case "GET LoadDatas/AllData": return allData(dev);
            case "GET LoadDatas/ItemMaster": return json(env(true, "", "", obj("CodeItems", db.get("ItemMaster"))));
            case "GET LoadDatas/JobData": return jobData(dev, Boolean.parseBoolean(query.get("Retrieve")));
            case "GET LoadDatas/MasterGet": return json(env(true, "", "", db.get("Master")));
            case "GET Systems/GetLanguage": return json(env(true, "", "", obj("ChangeLang", dev.get("Language"))));
            case "POST Systems/ChangeLanguage": return changeLanguage(dev, o(parse(text)));
            case "POST Systems/AuthenHandheld": return authenHandheld(dev, o(parse(text)));
            case "GET Systems/ConfigUrl": return configUrl(root);
            // job polling, download and upload
            case "GET LoadDatas/CheckLastUpdate":
            case "GET LoadDatas/CheckList": return json(env(true, "", "", lastUpdate(dev)));
            case "POST LoadDatas/GetDataByJobNo": return jobsByNo(dev, parse(text));
            case "POST LoadDatas/JobUpdate": return jobUpdate(dev, parse(text));
            case "POST LoadDatas/Recognize": return recognize(dev, parse(text));
            case "POST LoadDatas/Acknowledge": return json(acknowledge(dev, parse(text)));
            case "POST LoadDatas/AssignJob": return assignJob(dev, o(parse(text)));
            case "POST LoadDatas/PODCheckIn": return checkIn(dev, parse(text));
            case "POST LoadDatas/PODCheckOut": return checkOut(dev, parse(text));
            case "POST LoadDatas/Milestone": return milestone(dev, parse(text));
            case "GET LoadDatas/Milestone": return milestone(dev, parse(query.get("Milestone")));
            case "POST LoadDatas/EndDay": return endDay(dev, parse(text));
            case "GET LoadDatas/JobScheduleList": return schedules(query.get("JobNo"));
            case "POST LoadDatas/JobSchedule": return updateSchedule(parse(text));
            case "GET LoadDatas/Expense": return expenses(query.get("JobNo"));
            case "POST LoadDatas/Expense": return saveExpenses(parse(text), root);
            case "GET LoadDatas/ReceiptAddress": return receiptAddress(query.get("JobNo"));
            // contacts, device, tracking, fuel
            case "GET Contact/GetContactList": return json(env(true, "", "", contactList()));
            case "GET Contact/GetContact": return contact(query.get("ContactID"));
            case "POST Contact/VerifyUser": return verifyUser(parse(text));
            case "GET Systems/MileUpdate/Mile": return mile(dev, query.get("Mile"));
            case "POST Systems/setToken": return remember(dev, "Token", parse(text), "Token");
            case "POST Tracking/UpdateVersion": return remember(dev, "AppVersion", parse(text), "VersionName");
            case "POST Tracking/UpdateCurrentLocation": return location(dev, parse(text));
            case "GET Tracking/FuelData": return fuelData(dev);
            case "POST Tracking/Fuel": return fuel(dev, parse(text));
            case "POST email/nearby": return mail(parse(text));
            // create job (interface base)
            case "GET LoadDatas/Units": return json(env(true, "", "", db.get("Units")));
            case "GET LoadDatas/Items": return json(env(true, "", "", itemList()));
            case "POST LoadDatas/CreateJob": return createJob(parse(text));
            // payments
            case "POST Payment/KPaymentQr": return qr(parse(text));
            case "POST Payment/KPaymentStatus": return qrStatus(parse(text));
            case "POST payment": return payment(parse(text));
            case "GET Payment/Bank": return json(env(true, "", "", banks()));
            case "GET Payment/BranchBank": return branches(query.get("BankCode"));
            case "GET Payment/Issuer": return json(env(true, "", "", db.get("Issuers")));
            case "GET Payment/PayinBank": return json(env(true, "", "", db.get("PayinBanks")));
            case "GET Payment/Country": return json(env(true, "", "", db.get("Countries")));
            case "GET Payment/Currency": return json(env(true, "", "", db.get("Currencies")));
            case "GET Payment/BankBot": return json(env(true, "", "", banksBot()));
            case "GET Payment/BranchBot": return branchesBot(query.get("BankCode"));
            case "GET Payment/DepositAccount": return json(env(true, "", "", db.get("DepositAccounts")));
            // photos
            case "GET Photo/GetImage": return images(query.get("JobNo"));
            case "POST Photo/Upload": return upload(query.get("JobNo"), headers.get("content-type"), body, root);
            case "POST Photo/Delete": return deleteImage(query.get("No"), query.get("JobNo"));
            case "GET Photo/Fetch/": return galleryIds(dev);
            case "POST Photo/Push/": return pushPhoto(dev, parse(text));
            default:
                return new Reply(404, "application/json; charset=utf-8",
                        bytes(env(false, "No such call: " + verb + " " + path, "", null)));
        }
    }

    private Reply allData(JsonObject dev) {
        JsonObject profile = db.getAsJsonObject("Company").deepCopy();
        for (String key : new String[]{"HHID", "ShotName", "PictureName", "Mile", "PinCode", "StatusID"})
            profile.add(key, dev.get(key));
        JsonArray bankNames = new JsonArray();
        for (JsonElement bank : db.getAsJsonArray("BankMaster")) bankNames.add(s(bank.getAsJsonObject(), "name"));
        JsonObject all = new JsonObject();
        all.add("profile", profile);
        all.add("config", db.get("Config"));
        all.add("master", db.get("Master"));
        all.add("bank", bankNames);
        dev.addProperty("LastLogin", now());
        return json(env(true, "", "", all));
    }

    /** The device's jobs not yet closed by an end of day; rejected ones only when asked for. */
    private Reply jobData(JsonObject dev, boolean retrieveRejected) {
        JsonArray jobs = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("Jobs")) {
            JsonObject job = e.getAsJsonObject();
            if (!ownJob(dev, job) || closed(dev, s(job, "JobNo"))) continue;
            if (!retrieveRejected && isRejected(s(job, "JobStatus"))) continue;
            jobs.add(job.deepCopy());
            remove(pending(dev, "Update"), s(job, "JobNo"));
        }
        pending(dev, "Delete").asList().clear();
        return json(env(true, "", "", jobs));
    }

    private Reply changeLanguage(JsonObject dev, JsonObject in) {
        String lang = s(in, "Changelanguage");
        if (lang.isEmpty()) return json(env(false, "No language given", "", null));
        dev.addProperty("Language", lang);
        return json(env(true, "Language changed", "", obj("ChangeLang", new JsonPrimitive(lang))));
    }

    private Reply authenHandheld(JsonObject dev, JsonObject in) {
        JsonObject user = user(s(in, "Username"), s(in, "Password"));
        if (user == null) return json(env(false, "Username or password is incorrect", "", null));
        dev.addProperty("Handheld", s(user, "username"));
        JsonObject datas = new JsonObject();
        datas.add("userid", user.get("userid"));
        datas.add("username", user.get("username"));
        return json(env(true, "Authen Success!", "", datas));
    }

    private Reply configUrl(String root) {
        JsonObject urls = new JsonObject();
        for (String key : new String[]{"base", "mobile", "interface", "nodeApi", "node"}) urls.addProperty(key, root);
        urls.addProperty("soap", root + "soap");
        urls.addProperty("socket", root.replaceAll("^http://|/$", ""));
        return json(env(true, "", "", urls));
    }

    private JsonObject lastUpdate(JsonObject dev) {
        JsonObject datas = new JsonObject();
        datas.add("EnddayEnabled", dev.get("EnddayEnabled"));
        datas.add("RequiredEndday", dev.get("RequiredEndday"));
        datas.add("Update", pending(dev, "Update").deepCopy());
        datas.add("Delete", pending(dev, "Delete").deepCopy());
        // the office's notices go out one an answer, each once, as the Notify block the app reads
        if (pending(dev, "Notify").size() > 0) datas.add("Notify", pending(dev, "Notify").remove(0));
        // online while the device reported a position in the last ten minutes
        JsonObject at = dev.getAsJsonObject("Location");
        boolean online = at != null && System.currentTimeMillis() - at.get("Millis").getAsLong() < 10 * 60_000;
        datas.addProperty("GpsStatus", online ? "online" : "offline");
        JsonObject active = new JsonObject();
        active.add("Status", dev.get("Active"));
        active.addProperty("Message", dev.get("Active").getAsBoolean() ? "Device is active" : "Device has been deactivated");
        datas.add("Active", active);
        return datas;
    }

    private Reply jobsByNo(JsonObject dev, JsonElement in) {
        if (in == null || !in.isJsonArray()) return json(env(false, "Expected a list of job numbers", "", null));
        JsonArray jobs = new JsonArray();
        for (JsonElement no : in.getAsJsonArray()) {
            JsonObject job = job(no.getAsString());
            if (job == null || !ownJob(dev, job)) return json(env(false, "Unknown job " + no.getAsString(), "", null));
            jobs.add(job.deepCopy());
        }
        return json(env(true, "", "", jobs));
    }

    /** Receipt, delivery, rejection, signatures, photos, milestones, satisfaction: one job's state. */
    private Reply jobUpdate(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a job", "", null));
        JsonObject in = body.getAsJsonObject();
        String no = s(in, "JobNo");
        JsonObject job = job(no);
        if (job == null) return json(env(false, "Unknown job " + no, "", null));
        if (!ownJob(dev, job)) return json(env(true, "Job " + no + " has been deleted", "100", null));
        if (closed(dev, no)) return json(env(true, "Job " + no + " is already closed", "102", null));
        for (Map.Entry<String, JsonElement> field : in.entrySet()) {
            String key = field.getKey();
            if (key.equals("JobNo") || key.equals("HHID") || field.getValue().isJsonNull()) continue;
            if (key.equals("Item")) mergeItems(job, field.getValue().getAsJsonArray());
            else if (key.equals("Milestones")) for (JsonElement m : field.getValue().getAsJsonArray()) addMilestone(job, m.getAsJsonObject());
            else if (!keepImage(job, no, key, field.getValue())) job.add(key, field.getValue());
        }
        job.addProperty("UpdateDate", now());
        return json(env(true, "Job " + no + " updated", "101", null));
    }

    private void mergeItems(JsonObject job, JsonArray items) {
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = find(job.getAsJsonArray("Item"), "ItemNo", s(in, "ItemNo"));
            if (item == null) {
                item = new JsonObject();
                job.getAsJsonArray("Item").add(item);
            }
            for (Map.Entry<String, JsonElement> field : in.entrySet())
                if (!field.getValue().isJsonNull() && !keepImage(item, s(job, "JobNo"), field.getKey(), field.getValue()))
                    item.add(field.getKey(), field.getValue());
        }
    }

    /** A Base64 image field is kept as a file of the job; the record keeps its file name. */
    private boolean keepImage(JsonObject record, String jobNo, String key, JsonElement value) {
        Matcher m = IMAGE_DATA.matcher(key);
        if (!m.matches()) return false;
        String data = value.isJsonPrimitive() ? value.getAsString().replaceAll("\\s", "") : "";
        if (data.isEmpty()) return true;
        String nameKey = m.group(1) + m.group(2);
        String name = s(record, nameKey);
        if (name.isEmpty()) name = nameKey + "-" + jobNo + (record.has("ItemNo") ? "-" + s(record, "ItemNo") : "") + ".jpg";
        db.getAsJsonObject("Files").addProperty("pictures/" + jobNo + "/" + name, data);
        record.addProperty(nameKey, name);
        return true;
    }

    private void addMilestone(JsonObject job, JsonObject in) {
        JsonArray milestones = job.has("Milestones") ? job.getAsJsonArray("Milestones") : new JsonArray();
        job.add("Milestones", milestones);
        JsonObject milestone = find(milestones, "MilestoneID", s(in, "MilestoneID"));
        if (milestone == null) {
            milestone = new JsonObject();
            milestone.addProperty("No", milestones.size() + 1);
            milestones.add(milestone);
        }
        for (String key : new String[]{"MilestoneID", "JobStatus", "CreateDate", "RefCode"}) milestone.addProperty(key, s(in, key));
        milestone.addProperty("JobNo", s(job, "JobNo"));
        milestone.addProperty("Lat", num(in, "Lat"));
        milestone.addProperty("Lng", num(in, "Lng"));
    }

    private Reply recognize(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected the recognised jobs", "", null));
        JsonObject in = body.getAsJsonObject();
        int seen = 0;
        for (JsonElement e : in.getAsJsonArray("JobNoModel")) {
            JsonObject action = e.getAsJsonObject();
            String no = s(action, "JobNo");
            if (s(action, "Action").equals("DELETD")) {
                remove(pending(dev, "Delete"), no);
            } else {
                JsonObject job = job(no);
                if (job == null || !ownJob(dev, job)) return json(env(false, "Unknown job " + no, "", null));
                job.addProperty("recognize", true);
                job.addProperty("RecognizeDate", s(in, "RecognizeDate"));
                remove(pending(dev, "Update"), no);
            }
            seen++;
        }
        return json(env(true, seen + " job(s) recognised", "", null));
    }

    /** {"Acknowledge":{JobNo,AckDate,...},"UnAcknowledge":{...}}, either part may be missing. */
    private JsonObject acknowledge(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return env(false, "Expected an acknowledgement", "", null);
        JsonObject in = body.getAsJsonObject();
        int changed = 0;
        for (String part : new String[]{"Acknowledge", "UnAcknowledge"}) {
            if (!in.has(part) || !in.get(part).isJsonObject()) continue;
            JsonObject ack = in.getAsJsonObject(part);
            JsonObject job = job(s(ack, "JobNo"));
            if (job == null || !ownJob(dev, job)) return env(false, "Unknown job " + s(ack, "JobNo"), "", null);
            boolean on = part.equals("Acknowledge");
            job.addProperty("ACK", on ? "Y" : "N");
            job.addProperty("ACKDATE", on ? s(ack, "AckDate") : "");
            changed++;
        }
        if (changed == 0) return env(false, "Nothing to acknowledge", "", null);
        return env(true, changed + " job(s) changed", "", null);
    }

    /** Scan to assign: a job of the company on no device yet goes to the calling device, announced by the next poll. */
    private Reply assignJob(JsonObject dev, JsonObject in) {
        String no = s(in, "JobNo");
        JsonObject job = job(no);
        if (job == null || !s(in, "CompanyID").equals(s(db, "CompanyID"))) return json(env(false, "Unknown job " + no, "", null));
        if (!s(job, "HHID").isEmpty()) return json(env(false, "Job " + no + " is on device " + s(job, "HHID"), "", null));
        job.addProperty("HHID", s(dev, "HHID"));
        pending(dev, "Update").add(no);
        return json(env(true, "Job " + no + " assigned", "", null));
    }

    private Reply checkIn(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return status(400, env(false, "Expected a check-in", "", null));
        JsonObject in = body.getAsJsonObject();
        JsonObject job = job(s(in, "JobID"));
        if (job == null || !ownJob(dev, job)) return status(404, env(false, "Unknown job " + s(in, "JobID"), "", null));
        String side = s(in, "JobStatus").equals("B") ? "R" : "D";
        job.addProperty(side + "CHKINDATE", s(in, "CrDate"));
        job.addProperty(side + "CHKINLAT", s(in, "Lat"));
        job.addProperty(side + "CHKINLNG", s(in, "Lng"));
        place(dev, in);
        return json(env(true, "Checked in at job " + s(job, "JobNo"), "", null));
    }

    private Reply checkOut(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return status(400, env(false, "Expected a check-out", "", null));
        JsonObject in = body.getAsJsonObject();
        JsonObject job = job(s(in, "jobID"));
        if (job == null || !ownJob(dev, job)) return status(404, env(false, "Unknown job " + s(in, "jobID"), "", null));
        String action = s(in, "outAction");
        if (!action.equals("R_OUT") && !action.equals("D_OUT")) return status(400, env(false, "Unknown check-out " + action, "", null));
        String side = action.substring(0, 1);
        job.addProperty(side + "CHKOUTDATE", s(in, "crDate"));
        job.addProperty(side + "CHKOUTLAT", s(in, "lat"));
        job.addProperty(side + "CHKOUTLNG", s(in, "lng"));
        place(dev, in);
        return json(env(true, "Checked out of job " + s(job, "JobNo"), "", null));
    }

    private Reply milestone(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return status(400, env(false, "Expected a milestone", "", null));
        JsonObject in = body.getAsJsonObject();
        JsonObject job = job(s(in, "JobNo"));
        if (job == null || !ownJob(dev, job)) return status(404, env(false, "Unknown job " + s(in, "JobNo"), "", null));
        addMilestone(job, in);
        return json(env(true, "Milestone " + s(in, "MilestoneID") + " saved", "", null));
    }

    /** Closes the device's finished (sent or rejected) jobs. */
    private Reply endDay(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonArray()) return json(env(false, "Expected the jobs to close", "", null));
        JsonArray closing = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject job = job(s(in, "JobNo"));
            if (job == null || !ownJob(dev, job)) return json(env(false, "Unknown job " + s(in, "JobNo"), "", null));
            String st = s(in, "JobStatus");
            if (!isRejected(st) && !st.equals("A") && !st.equals("S") && !st.equals("C"))
                return json(env(false, "Job " + s(in, "JobNo") + " is not finished", "", null));
            closing.add(in);
        }
        JsonArray closed = new JsonArray();
        for (JsonElement e : closing) {
            JsonObject in = e.getAsJsonObject();
            JsonObject job = job(s(in, "JobNo"));
            job.addProperty("JobStatus", s(in, "JobStatus"));
            job.addProperty("CloseDate", now());
            for (String key : new String[]{"PaymentEndDate", "RecordBy"}) if (in.has(key)) job.add(key, in.get(key));
            if (!closed(dev, s(in, "JobNo"))) dev.getAsJsonArray("Closed").add(s(in, "JobNo"));
            closed.add(s(in, "JobNo"));
        }
        dev.addProperty("RequiredEndday", false);
        return json(env(true, closed.size() + " job(s) closed", "", closed));
    }

    private Reply schedules(String jobNo) {
        if (job(jobNo) == null) return json(env(false, "Unknown job " + jobNo, "", null));
        return json(env(true, "", "", where(db.getAsJsonArray("Schedules"), "jobno", jobNo)));
    }

    /** A schedule's expense lines take the actual amounts (and photos) sent; lines new to it are added. */
    private Reply updateSchedule(JsonElement body) {
        JsonObject in = o(body);
        String jobNo = s(in, "jobno");
        JsonObject schedule = null;
        for (JsonElement e : db.getAsJsonArray("Schedules"))
            if (s(e.getAsJsonObject(), "jobno").equals(jobNo) && num(e.getAsJsonObject(), "schedule_id") == num(in, "schedule_id")) schedule = e.getAsJsonObject();
        if (schedule == null) return json(env(false, "Unknown schedule " + jobNo + "/" + s(in, "schedule_id"), "", null));
        if (!schedule.has("expense_cost_list")) schedule.add("expense_cost_list", new JsonArray());
        JsonArray lines = schedule.getAsJsonArray("expense_cost_list");
        if (in.has("expense_cost_list")) for (JsonElement e : in.getAsJsonArray("expense_cost_list")) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject line = find(lines, "code", s(sent, "code"));
            if (line == null) {
                line = new JsonObject();
                line.addProperty("code", s(sent, "code"));
                line.addProperty("expenseKey", (int) num(sent, "expense_key"));
                line.addProperty("description_th", s(sent, "description_th"));
                line.addProperty("amount", num(sent, "amount"));
                line.addProperty("expense_type", s(sent, "expense_type"));
                line.addProperty("enabled_delete", true);
                lines.add(line);
            }
            line.addProperty("actual", num(sent, "actual"));
            line.addProperty("actualdate", s(sent, "actualdate"));
            if (!s(sent, "photo").isEmpty()) line.addProperty("photo", s(sent, "photo"));
        }
        return json(env(true, "", "", null));
    }

    private Reply expenses(String jobNo) {
        if (job(jobNo) == null) return json(env(false, "Unknown job " + jobNo, "", new JsonArray()));
        return json(env(true, "", "", where(db.getAsJsonArray("Expenses"), "U_JOBNO", jobNo)));
    }

    /** The job's expense lines become the ones sent (a line with item 0 stands for "none"). */
    private Reply saveExpenses(JsonElement body, String root) {
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().isEmpty())
            return json(env(false, "Expected expense lines", "", null));
        String jobNo = s(body.getAsJsonArray().get(0).getAsJsonObject(), "U_JOBNO");
        if (job(jobNo) == null) return json(env(false, "Unknown job " + jobNo, "", null));
        JsonArray all = db.getAsJsonArray("Expenses");
        JsonArray old = where(all, "U_JOBNO", jobNo);
        all.asList().removeIf(e -> s(e.getAsJsonObject(), "U_JOBNO").equals(jobNo));
        int kept = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            if (num(in, "U_ITEMNO") == 0) continue;
            JsonObject line = in.deepCopy();
            line.addProperty("U_JOBNO", jobNo);
            // kept as a date: the list answers it in the ISO form the app sorts the lines by
            line.addProperty("U_CreateDate", s(in, "U_CreateDate").replace(' ', 'T'));
            line.remove("U_STRIMG");
            String image = s(in, "U_IMAGE");
            String path = "expenses/" + jobNo + "/" + image;
            if (!image.isEmpty() && !s(in, "U_STRIMG").isEmpty()) db.getAsJsonObject("Files").addProperty(path, s(in, "U_STRIMG").replaceAll("\\s", ""));
            JsonObject before = find(old, "U_IMAGE", image);
            if (db.getAsJsonObject("Files").has(path)) line.addProperty("Photo", root + s(db, "CompanyID") + "/" + path);
            else if (before != null) line.add("Photo", before.get("Photo"));
            all.add(line);
            kept++;
        }
        return json(env(true, kept + " expense line(s) saved for " + jobNo, "", null));
    }

    private Reply receiptAddress(String jobNo) {
        JsonObject job = job(jobNo);
        if (job == null) return json(env(false, "Unknown job " + jobNo, "", null));
        JsonObject customer = find(db.getAsJsonArray("Customers"), "BPCode", s(job, "BPCode"));
        if (customer == null) return json(env(false, "No customer " + s(job, "BPCode"), "", null));
        JsonObject address = customer.deepCopy();
        address.remove("BPCode");
        return json(env(true, "", "", address));
    }

    private JsonObject contactList() {
        JsonObject list = new JsonObject();
        list.add("Approvals", db.get("Approvals"));
        list.add("Contacts", db.get("Contacts"));
        return list;
    }

    private Reply contact(String id) {
        JsonObject contact = find(db.getAsJsonArray("Contacts"), "ContactID", id);
        if (contact == null) return json(env(false, "Unknown contact " + id, "", null));
        return json(env(true, "", "", contact));
    }

    private Reply verifyUser(JsonElement body) {
        JsonObject in = o(body);
        JsonObject user = user(s(in, "Username"), s(in, "Password"));
        if (user == null) return json(env(false, "Username or password is incorrect", "", null));
        return json(env(true, "", "", obj("userid", user.get("userid"))));
    }

    private Reply mile(JsonObject dev, String mile) {
        try {
            dev.addProperty("Mile", Double.parseDouble(mile));
        } catch (RuntimeException e) {
            return json(env(false, "Not a mileage: " + mile, "", null));
        }
        return json(env(true, "Mileage " + mile + " saved", "", null));
    }

    private Reply remember(JsonObject dev, String as, JsonElement body, String key) {
        String value = s(o(body), key);
        if (value.isEmpty()) return json(env(false, "No " + key + " given", "", null));
        dev.addProperty(as, value);
        return json(env(true, key + " saved", "", null));
    }

    private Reply location(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a location", "", null));
        place(dev, body.getAsJsonObject());
        return json(env(true, "", "", dev.getAsJsonObject("Location").get("Time")));
    }

    private Reply fuelData(JsonObject dev) {
        JsonArray types = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("FuelTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            JsonArray jobs = new JsonArray();
            for (JsonElement j : db.getAsJsonArray("Jobs")) {
                JsonObject job = j.getAsJsonObject();
                if (!ownJob(dev, job) || closed(dev, s(job, "JobNo")) || num(job, "JobType") != num(type, "JobType")) continue;
                double liters = 0;
                for (JsonElement f : where(db.getAsJsonArray("FuelRecords"), "JobNo", s(job, "JobNo"))) liters += num(f.getAsJsonObject(), "Liter");
                JsonObject row = new JsonObject();
                row.addProperty("jobno", s(job, "JobNo"));
                row.add("job_type", job.get("JobType"));
                row.addProperty("total_fuel", liters);
                row.add("jobtypefuel_id", type.get("jobtypefuel_id"));
                row.addProperty("route_name", s(job, "LoadID"));
                jobs.add(row);
            }
            type.remove("JobType");
            type.add("jobno_list", jobs);
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("last_milage", dev.get("Mile"));
        data.add("jobtypefuel_list", types);
        data.add("vehicletype_list", db.get("VehicleTypes"));
        return json(env(true, "", "", data));
    }

    private Reply fuel(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a fuel record", "", null));
        JsonObject in = body.getAsJsonObject().deepCopy();
        for (String n : new String[]{"", "2"}) {
            String data = s(in, "ImageData" + n);
            in.remove("ImageData" + n);
            if (!data.isEmpty()) db.getAsJsonObject("Files").addProperty("fuel/" + s(dev, "HHID") + "/" + s(in, "ImageName" + n), data.replaceAll("\\s", ""));
        }
        in.addProperty("HHID", s(dev, "HHID"));
        db.getAsJsonArray("FuelRecords").add(in);
        if (num(in, "Miles") > num(dev, "Mile")) dev.addProperty("Mile", num(in, "Miles"));
        return json(env(true, "Fuel record saved", "", null));
    }

    private Reply mail(JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a mail", "", null));
        JsonObject in = body.getAsJsonObject().deepCopy();
        if (!in.has("Contacts") || in.getAsJsonArray("Contacts").isEmpty()) return json(env(false, "No recipient", "", null));
        in.addProperty("SentDate", now());
        db.getAsJsonArray("Mails").add(in);
        return json(env(true, "Mail sent to " + in.getAsJsonArray("Contacts").size() + " contact(s)", "", null));
    }

    private JsonArray itemList() {
        JsonArray items = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("ItemMaster")) {
            JsonObject master = e.getAsJsonObject();
            if (!master.get("Actived").getAsBoolean()) continue;
            JsonObject item = new JsonObject();
            item.add("code", master.get("CodeItem"));
            item.add("value", master.get("Description"));
            items.add(item);
        }
        return items;
    }

    /** A job the driver books on the device: a new open job, announced by the next poll. */
    private Reply createJob(JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a job", "", null));
        JsonObject in = body.getAsJsonObject();
        String no = s(in, "JobNo");
        JsonObject dev = device(s(in, "HHID"));
        if (no.isEmpty()) return json(env(false, "No job number", "", null));
        if (dev == null) return json(env(false, "Unknown device " + s(in, "HHID"), "", null));
        if (job(no) != null) return json(env(false, "Job " + no + " already exists", "", null));
        JsonObject customer = in.has("Customer") ? in.getAsJsonObject("Customer") : new JsonObject();
        JsonObject pickup = in.has("Pickup") ? in.getAsJsonObject("Pickup") : new JsonObject();
        JsonObject shipping = in.has("Shipping") ? in.getAsJsonObject("Shipping") : new JsonObject();
        JsonObject job = new JsonObject();
        job.addProperty("JobNo", no);
        job.addProperty("JobType", (int) num(in, "JobType"));
        job.addProperty("JobStatus", s(in, "JobStatus").isEmpty() ? "B" : s(in, "JobStatus"));
        job.addProperty("HHID", s(dev, "HHID"));
        job.addProperty("BPCode", s(customer, "CustomerCode"));
        job.addProperty("BPNAME", s(customer, "CustomerName"));
        job.addProperty("Priority", "false");
        job.addProperty("RPointID", s(pickup, "PointCode"));
        job.addProperty("DPointID", s(shipping, "PointCode"));
        job.addProperty("RDUEDATE", s(pickup, "DueDate"));
        job.addProperty("DDUEDATE", s(shipping, "DueDate"));
        for (String key : new String[]{"Remark", "LoadID", "Ref1", "Ref2", "Ref3", "Ref4", "Ref5", "Ref6", "Ref7", "Ref8", "Ref9", "Ref10", "Ref11", "Ref12"})
            job.addProperty(key, s(in, key));
        job.addProperty("Amount", num(in, "Amount"));
        job.addProperty("CreateDate", now());
        for (String key : new String[]{"ACK", "ACKDATE", "RCHKINDATE", "DCHKINDATE"}) job.addProperty(key, key.equals("ACK") ? "N" : "");
        job.addProperty("recognize", false);
        job.add("ReceiveContact", contactOf(pickup));
        job.add("DeliveryContact", contactOf(shipping));
        job.add("ReceivePoint", pointOf(pickup));
        job.add("DeliveryPoint", pointOf(shipping));
        job.addProperty("RLat", num(pickup, "Latitude"));
        job.addProperty("RLng", num(pickup, "Longitude"));
        job.addProperty("DLat", num(shipping, "Latitude"));
        job.addProperty("DLng", num(shipping, "Longitude"));
        JsonArray items = new JsonArray();
        if (in.has("Items")) for (JsonElement e : in.getAsJsonArray("Items")) {
            JsonObject from = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("ItemNo", String.valueOf((int) num(from, "ItemNo")));
            item.addProperty("ItemName", s(from, "Description"));
            item.addProperty("Ref", s(from, "ItemCode"));
            item.addProperty("Qty", num(from, "Quantity"));
            item.addProperty("Pqty", num(from, "Quantity"));
            item.addProperty("RQty", num(from, "ReceiveQuantity"));
            item.addProperty("Unit", s(from, "Unit"));
            item.addProperty("Width", num(from, "Width"));
            item.addProperty("Lenght", num(from, "Length"));
            item.addProperty("Height", num(from, "Height"));
            item.addProperty("Weight", num(from, "Weight"));
            item.addProperty("IsQA", "N");
            item.add("ItemQA", new JsonArray());
            items.add(item);
        }
        job.add("Item", items);
        job.add("Milestones", new JsonArray());
        job.addProperty("CreateBy", s(in, "CreateBy"));
        for (JsonObject point : new JsonObject[]{pickup, shipping})
            if (point.has("UpSert") && point.get("UpSert").getAsBoolean()) upsertPoint(point);
        db.getAsJsonArray("Jobs").add(job);
        pending(dev, "Update").add(no);
        return json(env(true, "Job " + no + " created", "", new JsonPrimitive(no)));
    }

    private static JsonObject contactOf(JsonObject point) {
        JsonObject contact = new JsonObject();
        contact.addProperty("ID", 0);
        contact.addProperty("Name", s(point, "ContactFullName").isEmpty() ? s(point, "ContactName") : s(point, "ContactFullName"));
        contact.addProperty("Tel", s(point, "Tel"));
        contact.addProperty("Phone", s(point, "Tel"));
        return contact;
    }

    private static JsonObject pointOf(JsonObject point) {
        JsonObject to = new JsonObject();
        to.addProperty("Name", s(point, "PointName"));
        to.addProperty("Address", s(point, "Address"));
        to.addProperty("Lat", num(point, "Latitude"));
        to.addProperty("Lng", num(point, "Longitude"));
        to.addProperty("Radius", 100);
        return to;
    }

    private void upsertPoint(JsonObject from) {
        JsonArray points = db.getAsJsonArray("Points");
        JsonObject point = find(points, "PointID", s(from, "PointCode"));
        if (point == null) {
            point = new JsonObject();
            point.addProperty("PointID", s(from, "PointCode"));
            point.addProperty("Radius", 100);
            point.addProperty("IsVerify", false);
            points.add(point);
        }
        point.addProperty("PointName", s(from, "PointName"));
        point.addProperty("Address", s(from, "Address"));
        point.addProperty("Lat", num(from, "Latitude"));
        point.addProperty("Lng", num(from, "Longitude"));
    }

    /** A QR invoice for the job's amount; an empty QR when the job is already paid. */
    private Reply qr(JsonElement body) {
        String no = s(o(body), "jobNo");
        JsonObject job = job(no);
        if (job == null) return json(env(false, "Unknown job " + no, "", null));
        JsonObject datas = new JsonObject();
        datas.addProperty("jobNo", no);
        JsonArray invoices = db.getAsJsonArray("Invoices");
        if (job.has("Payments") && s(job.getAsJsonObject("Payments"), "PaymentStatus").equals("true")) {
            JsonObject paid = null;
            for (JsonElement e : where(invoices, "JobNo", no)) if (e.getAsJsonObject().get("Paid").getAsBoolean()) paid = e.getAsJsonObject();
            datas.addProperty("invoiceNo", paid == null ? "" : s(paid, "InvoiceNo"));
            datas.addProperty("qr", "");
            return json(env(true, "Job " + no + " is already paid", "", datas));
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("InvoiceNo", "QR-" + no + "-" + (invoices.size() + 1));
        invoice.addProperty("JobNo", no);
        invoice.addProperty("Amount", num(job, "Amount"));
        invoice.addProperty("CreateDate", now());
        invoice.addProperty("Paid", false);
        invoices.add(invoice);
        datas.add("invoiceNo", invoice.get("InvoiceNo"));
        datas.addProperty("qr", qrImage(s(invoice, "InvoiceNo") + "|" + num(job, "Amount")));
        return json(env(true, "", "", datas));
    }

    private Reply qrStatus(JsonElement body) {
        String no = s(o(body), "InvoiceNo");
        JsonObject invoice = find(db.getAsJsonArray("Invoices"), "InvoiceNo", no);
        JsonObject datas = new JsonObject();
        datas.addProperty("success", invoice != null && invoice.get("Paid").getAsBoolean());
        if (invoice == null) return json(env(false, "Unknown invoice " + no, "", datas));
        return json(env(true, datas.get("success").getAsBoolean() ? "Paid" : "Waiting for payment", "", datas));
    }

    private Reply payment(JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a payment", "", null));
        JsonObject in = body.getAsJsonObject();
        JsonArray jobs = in.has("JobNo") && in.get("JobNo").isJsonArray() ? in.getAsJsonArray("JobNo") : new JsonArray();
        if (jobs.isEmpty()) return json(env(false, "The payment names no job", "", null));
        for (JsonElement no : jobs) if (job(no.getAsString()) == null) return json(env(false, "Unknown job " + no.getAsString(), "", null));
        JsonArray payments = db.getAsJsonArray("Payments");
        payments.asList().removeIf(e -> !s(in, "InvoiceNo").isEmpty() && s(e.getAsJsonObject(), "InvoiceNo").equals(s(in, "InvoiceNo")));
        JsonObject record = in.deepCopy();
        record.addProperty("ReceivedDate", now());
        payments.add(record);
        for (JsonElement no : jobs) {
            JsonObject job = job(no.getAsString());
            setPaid(job, in.has("QrPayment") && in.get("QrPayment").getAsBoolean());
        }
        return json(env(true, "Payment " + s(in, "InvoiceNo") + " recorded for " + jobs.size() + " job(s)", "", null));
    }

    private static void setPaid(JsonObject job, boolean byQr) {
        JsonObject payments = new JsonObject();
        payments.addProperty("PaymentStatus", true);
        payments.addProperty("QrPayment", byQr);
        job.add("Payments", payments);
    }

    private JsonArray banks() {
        JsonArray banks = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("BankMaster")) {
            JsonObject bank = e.getAsJsonObject().deepCopy();
            bank.remove("Branches");
            banks.add(bank);
        }
        return banks;
    }

    private Reply branches(String code) {
        JsonObject bank = find(db.getAsJsonArray("BankMaster"), "code", code);
        if (bank == null) return json(env(false, "Unknown bank " + code, "", new JsonArray()));
        return json(env(true, "", "", bank.get("Branches")));
    }

    /** The banks again, under the keys of the pay-in slip's bank list. */
    private JsonArray banksBot() {
        JsonArray banks = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("BankMaster")) {
            JsonObject bank = new JsonObject();
            bank.add("bank_code", e.getAsJsonObject().get("code"));
            bank.add("inst_nm_t", e.getAsJsonObject().get("name"));
            banks.add(bank);
        }
        return banks;
    }

    private Reply branchesBot(String code) {
        JsonObject bank = find(db.getAsJsonArray("BankMaster"), "code", code);
        if (bank == null) return json(env(false, "Unknown bank " + code, "", new JsonArray()));
        JsonArray branches = new JsonArray();
        for (JsonElement e : bank.getAsJsonArray("Branches")) {
            JsonObject branch = new JsonObject();
            branch.add("branc_code", e.getAsJsonObject().get("branch_code"));
            branch.add("inst_br_nm_t", e.getAsJsonObject().get("name_branch"));
            branches.add(branch);
        }
        return json(env(true, "", "", branches));
    }

    private Reply images(String jobNo) {
        if (job(jobNo) == null) return json(env(false, "Unknown job " + jobNo, "", new JsonArray()));
        JsonArray list = new JsonArray();
        for (JsonElement e : where(db.getAsJsonArray("Photos"), "jobno", jobNo)) {
            JsonObject photo = e.getAsJsonObject().deepCopy();
            photo.remove("name");
            list.add(photo);
        }
        return json(env(true, "", "", list));
    }

    private Reply upload(String jobNo, String contentType, byte[] body, String root) {
        if (job(jobNo) == null) return json(env(false, "Unknown job " + jobNo, "", null));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) return status(400, env(false, "Expected multipart/form-data", "", null));
        JsonArray photos = db.getAsJsonArray("Photos");
        int added = 0;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (!name.find()) continue;
            byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String path = "pictures/" + jobNo + "/" + name.group(1);
            db.getAsJsonObject("Files").addProperty(path, Base64.getEncoder().encodeToString(data));
            int no = 1;
            for (JsonElement e : photos) no = Math.max(no, e.getAsJsonObject().get("no").getAsInt() + 1);
            JsonObject photo = new JsonObject();
            photo.addProperty("no", no);
            photo.addProperty("jobno", jobNo);
            photo.addProperty("name", name.group(1));
            photo.addProperty("imgurl", root + s(db, "CompanyID") + "/" + path);
            photos.add(photo);
            added++;
        }
        if (added == 0) return json(env(false, "No file in the upload", "", null));
        return json(env(true, added + " picture(s) saved", "", null));
    }

    private Reply deleteImage(String no, String jobNo) {
        JsonArray photos = db.getAsJsonArray("Photos");
        for (JsonElement e : photos) {
            JsonObject photo = e.getAsJsonObject();
            if (s(photo, "no").equals(no) && s(photo, "jobno").equals(jobNo)) {
                photos.remove(e);
                db.getAsJsonObject("Files").remove("pictures/" + jobNo + "/" + s(photo, "name"));
                return json(env(true, "Picture " + no + " deleted", "", null));
            }
        }
        return status(404, env(false, "No picture " + no + " for job " + jobNo, "", null));
    }

    private Reply galleryIds(JsonObject dev) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : where(db.getAsJsonArray("Gallery"), "HHID", s(dev, "HHID"))) {
            JsonObject id = new JsonObject();
            id.add("ImageID", e.getAsJsonObject().get("ImageID"));
            id.add("RefCode", e.getAsJsonObject().get("RefCode"));
            ids.add(id);
        }
        return json(env(true, "", "", ids));
    }

    private Reply pushPhoto(JsonObject dev, JsonElement body) {
        if (body == null || !body.isJsonObject()) return json(env(false, "Expected a photo", "", null));
        JsonObject in = body.getAsJsonObject().deepCopy();
        if (s(in, "ImageName").isEmpty() || s(in, "ImageData").isEmpty()) return json(env(false, "The photo has no image", "", null));
        db.getAsJsonObject("Files").addProperty("pictures/" + s(dev, "HHID") + "/" + s(in, "ImageName"), s(in, "ImageData").replaceAll("\\s", ""));
        in.remove("ImageData");
        JsonArray gallery = db.getAsJsonArray("Gallery");
        in.addProperty("ImageID", gallery.size() + 1);
        in.addProperty("HHID", s(dev, "HHID"));
        gallery.add(in);
        JsonObject id = new JsonObject();
        id.add("ImageID", in.get("ImageID"));
        id.add("RefCode", in.get("RefCode"));
        return json(env(true, "", "", id));
    }

    private Reply photosOf(String hhidAndJob) {
        String[] parts = hhidAndJob.split("/");
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("Gallery")) {
            JsonObject photo = e.getAsJsonObject();
            if (parts.length == 2 && s(photo, "HHID").equals(parts[0]) && s(photo, "RefCode").equals(parts[1])) list.add(photo);
        }
        return json(env(true, "", "", list));
    }

    private Reply file(String path) {
        JsonObject files = db.getAsJsonObject("Files");
        if (!files.has(path)) return status(404, env(false, "No file " + path, "", null));
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
        return new Reply(200, type, Base64.getMimeDecoder().decode(files.get(path).getAsString()));
    }

    // ------------------------------------------------------------------ SOAP methods

    /** Answers a SOAP method; the result is the text of its single result element. */
    synchronized String soap(String method, Map<String, String> p) throws SoapFault {
        switch (method) {
            case "About":
                return s(db, "About");
            case "ExGPS_SyncDateTime":
                if (!p.getOrDefault("compID", "").equals(s(db, "CompanyID"))) return "<NewDataSet/>";
                return "<NewDataSet><Table><U_Message>" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                        + "</U_Message></Table></NewDataSet>";
            case "ExPOD_GetAttachFile": {
                JsonObject files = db.getAsJsonObject("Attachments");
                String name = p.getOrDefault("fileName", "");
                if (!p.getOrDefault("compID", "").equals(s(db, "CompanyID")) || device(p.get("HHID")) == null || !files.has(name))
                    throw new SoapFault("No attachment " + name);
                String data = files.get(name).getAsString();
                StringBuilder out = new StringBuilder("<NewDataSet>");
                for (int i = 0; i < data.length(); i += 400)
                    out.append("<Table><U_Message>").append(data, i, Math.min(data.length(), i + 400)).append("</U_Message></Table>");
                return out.append("</NewDataSet>").toString();
            }
            default:
                break;
        }
        if (!p.getOrDefault("CompID", "").equals(s(db, "CompanyID")))
            return text(env(false, "Unknown company " + p.get("CompID"), "", method.equals("FindJobType") ? new JsonArray() : null));
        switch (method) {
            case "Acknowledge": {
                JsonElement in = parse(p.get("Acknowledges"));
                String hhid = s(o(in), "DeviceNo");
                JsonObject dev = device(hhid);
                if (dev == null || hhid.isEmpty()) return text(env(false, "Unknown device " + hhid, "", null));
                return text(acknowledge(dev, in));
            }
            case "GetPointWithDevice":
                if (device(p.get("DeviceID")) == null || p.getOrDefault("DeviceID", "").isEmpty())
                    return text(env(false, "Unknown device " + p.get("DeviceID"), "", new JsonArray()));
                return text(env(true, "", "", db.get("Points")));
            case "FindJobType": {
                JsonArray types = new JsonArray();
                for (JsonElement e : db.getAsJsonObject("Master").getAsJsonArray("ConfigJobType")) {
                    JsonObject type = new JsonObject();
                    type.add("Name", e.getAsJsonObject().get("Name"));
                    type.add("No", e.getAsJsonObject().get("Code"));
                    types.add(type);
                }
                return text(env(true, "", "", types));
            }
            case "ForgotPassword": {
                JsonObject contact = find(db.getAsJsonArray("Contacts"), "ContactID", p.get("ContractID"));
                if (contact == null) return text(env(false, "Unknown contact " + p.get("ContractID"), "", null));
                JsonObject datas = new JsonObject();
                datas.add("Password", contact.get("Password"));
                datas.add("IsSMS", contact.get("IsSendSMS"));
                datas.add("Mobile", contact.get("Mobile"));
                return text(env(true, "", "", datas));
            }
            default:
                throw new SoapFault("No such method: " + method);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The device named by the request (the seed's one device when the request names none). */
    private JsonObject device(String hhid) {
        JsonObject dev = db.getAsJsonObject("Device");
        return hhid == null || hhid.isEmpty() || hhid.equals(s(dev, "HHID")) ? dev : null;
    }

    private JsonObject job(String no) {
        return no == null ? null : find(db.getAsJsonArray("Jobs"), "JobNo", no);
    }

    private static boolean ownJob(JsonObject dev, JsonObject job) {
        return s(job, "HHID").equals(s(dev, "HHID"));
    }

    private static boolean closed(JsonObject dev, String no) {
        return dev.getAsJsonArray("Closed").contains(new JsonPrimitive(no));
    }

    private static boolean isRejected(String status) {
        return status.equals("P") || status.equals("E");
    }

    private static JsonArray pending(JsonObject dev, String list) {
        return dev.getAsJsonObject("Pending").getAsJsonArray(list);
    }

    private static void remove(JsonArray list, String value) {
        list.remove(new JsonPrimitive(value));
    }

    private JsonObject user(String name, String password) {
        JsonObject user = find(db.getAsJsonArray("Users"), "username", name);
        return user != null && s(user, "Password").equals(password) && !password.isEmpty() ? user : null;
    }

    private static void place(JsonObject dev, JsonObject in) {
        JsonObject at = new JsonObject();
        at.addProperty("Lat", num(in, "Lat"));
        at.addProperty("Lng", num(in, "Lng"));
        at.addProperty("Time", now());
        at.addProperty("Millis", System.currentTimeMillis());
        dev.add("Location", at);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) if (s(e.getAsJsonObject(), key).equals(value)) found.add(e.getAsJsonObject().deepCopy());
        return found;
    }

    /** A string member, looked up with the exact name first, then ignoring case; "" when absent. */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null) for (Map.Entry<String, JsonElement> m : o.entrySet()) if (m.getKey().equalsIgnoreCase(key)) e = m.getValue();
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return "";
        return e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())
                ? String.valueOf(e.getAsLong()) : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The body as an object; an empty one when it is none. */
    private static JsonObject o(JsonElement body) {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** Lenient JSON, so "[JB0001, JB0002]" reads as a list; JSON sent as a JSON string is read inside. */
    private static JsonElement parse(String text) {
        try {
            JsonElement e = text == null || text.isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonPrimitive() && e.getAsString().matches("(?s)\\s*[\\[{].*") ? parse(e.getAsString()) : e;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The envelope every reply has: success, message, refcode, total and datas. */
    private static JsonObject env(boolean success, String message, String refcode, JsonElement datas) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.addProperty("refcode", refcode);
        o.addProperty("total", datas == null || datas.isJsonNull() ? 0 : datas.isJsonArray() ? datas.getAsJsonArray().size() : 1);
        if (datas != null && !datas.isJsonNull()) o.add("datas", datas);
        return o;
    }

    private static Reply json(JsonObject o) {
        return status(200, o);
    }

    private static Reply status(int code, JsonObject o) {
        return new Reply(code, "application/json; charset=utf-8", bytes(o));
    }

    private static byte[] bytes(JsonElement o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String text(JsonElement o) {
        return GSON.toJson(o);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A Base64 PNG of a square code made from the invoice text (25 x 25 modules, 8 px each). */
    private static String qrImage(String text) {
        try {
            byte[] bits = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            BufferedImage img = new BufferedImage(25 * 8, 25 * 8, BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < 25; y++)
                for (int x = 0; x < 25; x++) {
                    int bit = y * 25 + x;
                    boolean finder = (x < 7 || x > 17) && y < 7 || x < 7 && y > 17;
                    boolean dark = finder ? Math.max(Math.abs(x % 18 - 3), Math.abs(y % 18 - 3)) != 2
                            : (bits[(bit / 8) % bits.length] >> (bit % 8) & 1) == 1;
                    for (int i = 0; i < 64; i++) img.setRGB(x * 8 + i % 8, y * 8 + i / 8, dark ? 0xFF000000 : 0xFFFFFFFF);
                }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
