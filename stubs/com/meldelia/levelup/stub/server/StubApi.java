/*
 * Stand-in for the app's web service: the state and the answers of LevelUpStubServer.
 */
package com.meldelia.levelup.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The state and the endpoints of the stand-in web service. Everything is kept in memory; the
 * JSON keys are those of /tmp/work/json-keys.md (objects wrapped in a root key, lists as arrays
 * of wrapped objects, errors as {@code [{"error":{"code":…,"message":…}}]}).
 */
public final class StubApi {

    /** Locations per page. */
    static final int PAGE_SIZE = 2;

    /** A 1x1 PNG, served for every image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJ"
                    + "RU5ErkJggg==");

    /** Base URL, e.g. http://127.0.0.1:8765. */
    private final String mBaseUrl;

    /** Next id. */
    private final AtomicLong mIds = new AtomicLong(1000);

    /** Apps by id. */
    private final Map<Long, JsonObject> mApps = new LinkedHashMap<Long, JsonObject>();

    /** Categories. */
    private final List<JsonObject> mCategories = new ArrayList<JsonObject>();

    /** Locations by id (with "app_id"). */
    private final Map<Long, JsonObject> mLocations = new LinkedHashMap<Long, JsonObject>();

    /** Web links (with "location_id"). */
    private final List<JsonObject> mWebLinks = new ArrayList<JsonObject>();

    /** Campaigns by id (with "code" and both type keys). */
    private final Map<Long, JsonObject> mCampaigns = new LinkedHashMap<Long, JsonObject>();

    /** Loyalty programs by merchant id. */
    private final Map<Long, JsonObject> mLoyalty = new HashMap<Long, JsonObject>();

    /** Users by id. */
    private final Map<Long, JsonObject> mUsers = new LinkedHashMap<Long, JsonObject>();

    /** Passwords by user id. */
    private final Map<Long, String> mPasswords = new HashMap<Long, String>();

    /** User ids by access token. */
    private final Map<String, Long> mTokens = new HashMap<String, Long>();

    /** Claimed campaign ids by user id. */
    private final Map<Long, Set<Long>> mClaims = new HashMap<Long, Set<Long>>();

    /** Credit cards by user id. */
    private final Map<Long, List<JsonObject>> mCards = new HashMap<Long, List<JsonObject>>();

    /** Carrier accounts by id (with "user_id" and "status"). */
    private final Map<Long, JsonObject> mCarrierAccounts = new HashMap<Long, JsonObject>();

    /** Orders by user id, oldest first. */
    private final Map<Long, List<JsonObject>> mOrders = new HashMap<Long, List<JsonObject>>();

    /** Interstitials by order uuid. */
    private final Map<String, JsonObject> mInterstitials = new HashMap<String, JsonObject>();

    /** Permissions requests by id (with "user_id"). */
    private final Map<Long, JsonObject> mPermissionsRequests =
            new LinkedHashMap<Long, JsonObject>();

    /** Cause affiliations by user id. */
    private final Map<Long, JsonObject> mCauseAffiliations = new HashMap<Long, JsonObject>();

    /** Registered GCM ids, with the user id. */
    private final Map<String, Long> mDevices = new HashMap<String, Long>();

    /** Support tickets received. */
    private final List<JsonObject> mTickets = new ArrayList<JsonObject>();

    /** Gift card orders received. */
    private final List<JsonObject> mGiftCardOrders = new ArrayList<JsonObject>();

    /** Whether carrier billing can be set up. */
    private boolean mCarrierBillingEnabled;

    /**
     * @param baseUrl the server's base URL.
     */
    StubApi(final String baseUrl) {
        mBaseUrl = baseUrl;
        loadSeed();
    }

    // ---------------------------------------------------------------------------------------
    // Calls for tests.

    /**
     * Adds a user.
     *
     * @param email the email address.
     * @param password the password.
     * @param firstName the first name.
     * @param lastName the last name.
     * @return the user's id.
     */
    public synchronized long addUser(final String email, final String password,
            final String firstName, final String lastName) {
        final long id = mIds.incrementAndGet();
        final JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.add("born_at", JsonNull.INSTANCE);
        user.add("gender", JsonNull.INSTANCE);
        user.addProperty("terms_accepted_at", "2014-01-01T00:00:00Z");
        user.add("custom_attributes", new JsonObject());
        user.addProperty("connected_to_facebook", false);
        user.addProperty("debit_card_only", false);
        user.addProperty("global_credit_amount", 0);
        user.addProperty("total_savings_amount", 0);
        user.addProperty("merchants_visited_count", 0);
        user.addProperty("orders_count", 0);
        mUsers.put(id, user);
        mPasswords.put(id, password);
        return id;
    }

    /**
     * Lets carrier billing be set up (it answers "not set up" otherwise).
     *
     * @param enabled whether carrier billing can be set up.
     */
    public synchronized void setCarrierBillingEnabled(final boolean enabled) {
        mCarrierBillingEnabled = enabled;
    }

    /**
     * Records a purchase of the user at a location, as a merchant's register would.
     *
     * @param userId the user's id.
     * @param locationId the location's id.
     * @param spendAmount the amount spent, in cents.
     * @param tipAmount the tip, in cents.
     * @return the order's uuid.
     */
    public synchronized String addOrder(final long userId, final long locationId,
            final int spendAmount, final int tipAmount) {
        final JsonObject location = mLocations.get(locationId);
        final JsonObject user = mUsers.get(userId);
        final int credit = Math.min(user.get("global_credit_amount").getAsInt(), spendAmount);
        user.addProperty("global_credit_amount",
                user.get("global_credit_amount").getAsInt() - credit);
        user.addProperty("total_savings_amount",
                user.get("total_savings_amount").getAsInt() + credit);
        user.addProperty("orders_count", user.get("orders_count").getAsInt() + 1);
        final JsonObject order = new JsonObject();
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        order.addProperty("uuid", uuid);
        order.addProperty("location_id", locationId);
        order.addProperty("merchant_id", location.get("merchant_id").getAsLong());
        order.addProperty("merchant_name", location.get("merchant_name").getAsString());
        for (final String field : new String[] { "street_address", "locality", "region",
                "postal_code" }) {
            order.add("location_" + field, location.get(field));
        }
        order.addProperty("spend_amount", spendAmount);
        order.addProperty("tip_amount", tipAmount);
        order.addProperty("credit_applied_amount", credit);
        order.addProperty("balance_amount", spendAmount - credit + tipAmount);
        order.addProperty("created_at", java.time.OffsetDateTime.now().withNano(0).toString());
        order.add("refunded_at", JsonNull.INSTANCE);
        list(mOrders, userId).add(order);
        final Set<Long> merchants = new HashSet<Long>();
        for (final JsonObject each : mOrders.get(userId)) {
            merchants.add(each.get("merchant_id").getAsLong());
        }
        user.addProperty("merchants_visited_count", merchants.size());
        return uuid;
    }

    /**
     * Gives an order the call to action that the merchant shows after the purchase.
     *
     * @param orderUuid the order's uuid.
     * @param type the interstitial's type, e.g. "generic".
     * @param title the title.
     * @param description the description.
     * @param calloutText the text of the button that shows it.
     */
    public synchronized void addInterstitial(final String orderUuid, final String type,
            final String title, final String description, final String calloutText) {
        final JsonObject interstitial = new JsonObject();
        interstitial.addProperty("type", type);
        interstitial.addProperty("title", title);
        interstitial.addProperty("description", description);
        interstitial.addProperty("callout_text", calloutText);
        mInterstitials.put(orderUuid, interstitial);
    }

    /**
     * Adds a pending permissions request of an app for the user.
     *
     * @param userId the user's id.
     * @param appId the app's id.
     * @param description what the app asks for.
     * @param keynames the permissions' key names.
     * @return the permissions request's id.
     */
    public synchronized long addPermissionsRequest(final long userId, final long appId,
            final String description, final String... keynames) {
        final long id = mIds.incrementAndGet();
        final JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("app_id", appId);
        request.addProperty("accept_text", "Accept");
        request.addProperty("reject_text", "Reject");
        request.addProperty("description", description);
        request.addProperty("state", "pending");
        request.add("token", JsonNull.INSTANCE);
        final JsonArray permissions = new JsonArray();
        for (final String keyname : keynames) {
            final JsonObject permission = new JsonObject();
            permission.addProperty("description", keyname.replace('_', ' '));
            permission.addProperty("keyname", keyname);
            permissions.add(permission);
        }
        request.add("permissions", permissions);
        request.addProperty("user_id", userId);
        mPermissionsRequests.put(id, request);
        return id;
    }

    /**
     * @return the GCM registration ids registered, with their users.
     */
    public synchronized Map<String, Long> getDevices() {
        return new HashMap<String, Long>(mDevices);
    }

    /**
     * @return the support tickets received.
     */
    public synchronized List<JsonObject> getTickets() {
        return new ArrayList<JsonObject>(mTickets);
    }

    /**
     * @return the gift card orders received.
     */
    public synchronized List<JsonObject> getGiftCardOrders() {
        return new ArrayList<JsonObject>(mGiftCardOrders);
    }

    /**
     * @param email the user's email address.
     * @return a copy of the user as stored, or null.
     */
    public synchronized JsonObject getUser(final String email) {
        final Long userId = findUser(email);
        return null == userId ? null : mUsers.get(userId).deepCopy();
    }

    /**
     * Sets one of the user's custom attributes, as the merchant's own tools would.
     *
     * @param userId the user's id.
     * @param name the attribute's name.
     * @param value the attribute's value.
     */
    public synchronized void putCustomAttribute(final long userId, final String name,
            final String value) {
        mUsers.get(userId).getAsJsonObject("custom_attributes").addProperty(name, value);
    }

    // ---------------------------------------------------------------------------------------
    // Dispatch.

    /**
     * Answers one request.
     *
     * @param method the HTTP method.
     * @param rawPath the raw path, e.g. /v15/users.
     * @param query the decoded query parameters.
     * @param body the request body text.
     * @param token the access token sent, or null.
     * @return the reply.
     */
    synchronized Reply handle(final String method, final String rawPath,
            final Map<String, String> query, final String body, final String token) {
        final List<String> path = new ArrayList<String>();
        for (final String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        if (!path.isEmpty() && "order".equals(path.get(0)) && query.containsKey("access_token")) {
            // Online ordering opens with a (downgraded) token of the user.
            final Long userId = mTokens.get(query.get("access_token"));
            return null == userId ? Reply.error(401, "login_required", "Please log in again.")
                    : Reply.html("<html><body><h1>Order for "
                            + string(mUsers.get(userId), "first_name") + "</h1></body></html>");
        }
        if (!path.isEmpty() && ("menu".equals(path.get(0)) || "order".equals(path.get(0))
                || "share".equals(path.get(0)) || "legal".equals(path.get(0)))) {
            return Reply.html("<html><body><h1>" + String.join(" ", path)
                    + "</h1></body></html>");
        }
        if (path.size() == 2 && "ev".equals(path.get(0))) {
            return evUrl(Long.parseLong(path.get(1)));
        }
        if (path.size() < 2 || !("v14".equals(path.get(0)) || "v15".equals(path.get(0)))) {
            return Reply.error(404, "not_found", "No such endpoint.");
        }
        final String version = path.get(0);
        final List<String> p = path.subList(1, path.size());
        final JsonObject json;
        try {
            json = body.trim().isEmpty() ? new JsonObject()
                    : JsonParser.parseString(body).getAsJsonObject();
        } catch (final JsonParseException | IllegalStateException e) {
            return Reply.error(400, "bad_request", "The body is not a JSON object.");
        }
        final Long userId = null == token ? null : mTokens.get(token);
        try {
            return route(method, version, p, query, json, userId);
        } catch (final NumberFormatException e) {
            return Reply.error(404, "not_found", "No such resource.");
        }
    }

    /**
     * @param method the HTTP method.
     * @param version v14 or v15.
     * @param p the path after the version.
     * @param query the query parameters.
     * @param json the body.
     * @param userId the authenticated user, or null.
     * @return the reply.
     */
    private Reply route(final String method, final String version, final List<String> p,
            final Map<String, String> query, final JsonObject json, final Long userId) {
        final String first = p.get(0);
        final int n = p.size();
        final boolean get = "GET".equals(method);
        final boolean post = "POST".equals(method);
        final boolean put = "PUT".equals(method);
        final boolean delete = "DELETE".equals(method);

        // Requests that need no access token.
        if (post && n == 1 && "access_tokens".equals(first)) {
            return logIn(json);
        }
        if (get && n == 1 && "registration".equals(first)) {
            return registration(query.get("email"));
        }
        if (post && n == 1 && "users".equals(first)) {
            return signUp(json);
        }
        if (get && n == 2 && "apps".equals(first)) {
            final JsonObject app = mApps.get(Long.parseLong(p.get(1)));
            return null == app ? notFound() : Reply.json(200, wrap("app", app));
        }
        if (get && n == 3 && "image".equals(p.get(2))) {
            return Reply.png(PNG);
        }
        if (get && n == 2 && "locations".equals(first)) {
            final JsonObject location = mLocations.get(Long.parseLong(p.get(1)));
            return null == location ? notFound() : Reply.json(200, wrapLocation(location));
        }
        if (get && n == 3 && "apps".equals(first) && "locations".equals(p.get(2))) {
            return locations(version, Long.parseLong(p.get(1)), query);
        }
        if (get && (n == 1 && "categories".equals(first)
                || n == 3 && "apps".equals(first) && "categories".equals(p.get(2)))) {
            final JsonArray array = new JsonArray();
            for (final JsonObject category : mCategories) {
                array.add(wrap("category", category));
            }
            return Reply.json(200, array);
        }
        if (get && n == 2 && "campaigns".equals(first)) {
            final JsonObject campaign = mCampaigns.get(Long.parseLong(p.get(1)));
            return null == campaign ? notFound() : Reply.json(200, wrapCampaign(version, campaign));
        }
        if (delete && n == 2 && "gcm_devices".equals(first)) {
            return null == mDevices.remove(p.get(1)) ? notFound() : Reply.noContent();
        }

        // Everything else needs a valid access token.
        if (null == userId) {
            return Reply.error(401, "login_required", "Please log in again.");
        }
        final JsonObject user = mUsers.get(userId);
        if (post && n == 2 && "access_tokens".equals(first) && "downgrades".equals(p.get(1))) {
            return Reply.json(201, accessToken(userId, true));
        }
        if ("users".equals(first) && (n == 1 || n == 2 && p.get(1).matches("\\d+"))) {
            if (n == 2 && Long.parseLong(p.get(1)) != userId) {
                return notFound();
            }
            if (get) {
                return Reply.json(200, wrap("user", user));
            }
            if (put) {
                return updateUser(userId, json);
            }
        }
        if (n == 2 && "users".equals(first) && "gift_card_value_orders".equals(p.get(1)) && post) {
            return giftCardOrder(userId, json);
        }
        if (n == 2 && "users".equals(first) && "cause_affiliation".equals(p.get(1))) {
            return causeAffiliation(userId, get, json);
        }
        if (get && n == 3 && "locations".equals(first) && "web_links".equals(p.get(2))) {
            final long locationId = Long.parseLong(p.get(1));
            final JsonArray array = new JsonArray();
            for (final JsonObject link : mWebLinks) {
                if (link.get("location_id").getAsLong() == locationId) {
                    final JsonObject copy = link.deepCopy();
                    copy.remove("location_id");
                    array.add(wrap("web_link", copy));
                }
            }
            return Reply.json(200, array);
        }
        if (get && n == 3 && "locations".equals(first) && "credit".equals(p.get(2))) {
            if (!mLocations.containsKey(Long.parseLong(p.get(1)))) {
                return notFound();
            }
            final JsonObject credit = new JsonObject();
            credit.addProperty("total_amount", user.get("global_credit_amount").getAsInt());
            return Reply.json(200, wrap("credit", credit));
        }
        if (get && n == 3 && "campaigns".equals(first) && "user_state".equals(p.get(2))) {
            return userState(userId, Long.parseLong(p.get(1)));
        }
        if (post && n == 3 && "campaigns".equals(first) && "assimilations".equals(p.get(2))) {
            return assimilation(Long.parseLong(p.get(1)), json);
        }
        if (post && n == 1 && "claims".equals(first)) {
            return claim(userId, json);
        }
        if (get && n == 3 && "merchants".equals(first) && "loyalty".equals(p.get(2))) {
            return loyalty(userId, Long.parseLong(p.get(1)));
        }
        if (get && n == 1 && "payment_token".equals(first)) {
            return paymentToken(userId);
        }
        if ("credit_cards".equals(first)) {
            return creditCards(userId, method, p, json);
        }
        if ("carrier_accounts".equals(first)) {
            return carrierAccounts(userId, method, p, json);
        }
        if (get && "orders".equals(first)) {
            return orders(version, userId, p, query);
        }
        if (post && n == 1 && "tickets".equals(first)) {
            final JsonObject ticket = json.getAsJsonObject("ticket");
            if (null == ticket || !ticket.has("body") || ticket.get("body").isJsonNull()) {
                return Reply.error(422, "invalid", "The ticket needs a body.");
            }
            final JsonObject stored = ticket.deepCopy();
            stored.addProperty("id", mIds.incrementAndGet());
            stored.addProperty("user_id", userId);
            mTickets.add(stored);
            return Reply.json(201, wrap("ticket", stored));
        }
        if ("permissions_requests".equals(first)) {
            return permissionsRequests(userId, method, p, json);
        }
        if (post && n == 1 && "gcm_devices".equals(first)) {
            final JsonObject device = json.getAsJsonObject("gcm_device");
            if (null == device || !device.has("registration_id")) {
                return Reply.error(422, "invalid", "registration_id is required.");
            }
            mDevices.put(device.get("registration_id").getAsString(), userId);
            return Reply.json(201, wrap("gcm_device", device));
        }
        return Reply.error(404, "not_found", "No such endpoint.");
    }

    // ---------------------------------------------------------------------------------------
    // Endpoints.

    /**
     * @param json {"access_token":{"client_id","username","password"}}.
     * @return the access token, or 422 for a wrong email or password.
     */
    private Reply logIn(final JsonObject json) {
        final JsonObject request = json.getAsJsonObject("access_token");
        final String email = string(request, "username");
        final String password = string(request, "password");
        final Long userId = null == email ? null : findUser(email);
        if (null == userId || !mPasswords.get(userId).equals(password)) {
            return Reply.error(422, "invalid_credentials", "Incorrect email or password.");
        }
        return Reply.json(201, accessToken(userId, false));
    }

    /**
     * @param email the email address.
     * @return the registration, or 404.
     */
    private Reply registration(final String email) {
        final Long userId = null == email ? null : findUser(email);
        if (null == userId) {
            return Reply.error(404, "not_found", "No user has this email address.");
        }
        final JsonObject registration = new JsonObject();
        registration.addProperty("email", email);
        return Reply.json(200, wrap("registration", registration));
    }

    /**
     * @param json {"api_key","user":{"first_name","last_name","email","password"}}.
     * @return the new user, or 422.
     */
    private Reply signUp(final JsonObject json) {
        final JsonObject request = json.getAsJsonObject("user");
        final String email = string(request, "email");
        final String password = string(request, "password");
        if (null == email || !email.contains("@")) {
            return Reply.error(422, "invalid_email", "Email is invalid.");
        }
        if (null == password || password.isEmpty()) {
            return Reply.error(422, "invalid_password", "Password can't be blank.");
        }
        if (null != findUser(email)) {
            return Reply.error(422, "email_taken", "Email has already been taken.");
        }
        final long id = addUser(email, password, string(request, "first_name"),
                string(request, "last_name"));
        return Reply.json(201, wrap("user", mUsers.get(id)));
    }

    /**
     * @param userId the user.
     * @param json {"user":{…changed keys…}}.
     * @return the updated user, or 422.
     */
    private Reply updateUser(final long userId, final JsonObject json) {
        final JsonObject user = mUsers.get(userId);
        final JsonObject changes = json.getAsJsonObject("user");
        if (null == changes) {
            return Reply.error(422, "invalid", "user is required.");
        }
        for (final Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            final String key = entry.getKey();
            if ("email".equals(key)) {
                final String email = entry.getValue().getAsString();
                final Long other = findUser(email);
                if (null != other && other != userId) {
                    return Reply.error(422, "email_taken", "Email has already been taken.");
                }
                user.addProperty("email", email);
            } else if ("new_password".equals(key)) {
                mPasswords.put(userId, entry.getValue().getAsString());
            } else if ("custom_attributes".equals(key)) {
                final JsonObject attributes = user.getAsJsonObject("custom_attributes");
                for (final Map.Entry<String, JsonElement> attribute
                        : entry.getValue().getAsJsonObject().entrySet()) {
                    if (attribute.getValue().isJsonNull()) {
                        attributes.remove(attribute.getKey());
                    } else {
                        attributes.add(attribute.getKey(), attribute.getValue());
                    }
                }
            } else if ("first_name".equals(key) || "last_name".equals(key)
                    || "born_at".equals(key) || "gender".equals(key)) {
                user.add(key, entry.getValue());
            }
        }
        return Reply.json(200, wrap("user", user));
    }

    /**
     * @param version v14 or v15.
     * @param appId the app.
     * @param query lat, lng and page.
     * @return a page of the app's locations, nearest first when lat and lng are given.
     */
    private Reply locations(final String version, final long appId,
            final Map<String, String> query) {
        final List<JsonObject> locations = new ArrayList<JsonObject>();
        for (final JsonObject location : mLocations.values()) {
            if (location.get("app_id").getAsLong() == appId) {
                locations.add(location);
            }
        }
        if (query.containsKey("lat") && query.containsKey("lng")) {
            final double lat = Double.parseDouble(query.get("lat"));
            final double lng = Double.parseDouble(query.get("lng"));
            Collections.sort(locations, new Comparator<JsonObject>() {
                @Override
                public int compare(final JsonObject a, final JsonObject b) {
                    return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                }
            });
        }
        final JsonArray array = new JsonArray();
        for (final JsonObject location : locations) {
            array.add(wrapLocation(location));
        }
        return page(array, query, mBaseUrl + "/" + version + "/apps/" + appId + "/locations");
    }

    /**
     * @param userId the user.
     * @param campaignId the campaign.
     * @return the user's state in a visit-based campaign.
     */
    private Reply userState(final long userId, final long campaignId) {
        final JsonObject campaign = mCampaigns.get(campaignId);
        if (null == campaign) {
            return notFound();
        }
        final JsonArray steps = campaign.getAsJsonArray("steps");
        final int cycle = null == steps || steps.size() == 0 ? 1
                : steps.get(steps.size() - 1).getAsJsonObject().get("visit_number").getAsInt();
        // A merchant's campaign counts the visits to that merchant only.
        final JsonElement merchant = campaign.get("merchant_id");
        int visits = 0;
        for (final JsonObject order : list(mOrders, userId)) {
            if (null == merchant || merchant.getAsLong() == order.get("merchant_id").getAsLong()) {
                visits++;
            }
        }
        final JsonObject state = new JsonObject();
        state.addProperty("current_cycle_percent_complete", 100 * (visits % cycle) / cycle);
        state.addProperty("current_cycle_visit_number", visits % cycle);
        state.addProperty("num_qualified_visits", visits);
        state.addProperty("num_visits_from_next_reward", cycle - visits % cycle);
        state.addProperty("visit_number_of_next_reward", (visits / cycle + 1) * cycle);
        return Reply.json(200, wrap("user_state", state));
    }

    /**
     * @param campaignId the campaign.
     * @param json {"assimilation":{"code"}}.
     * @return the assimilation, 404 or 422.
     */
    private Reply assimilation(final long campaignId, final JsonObject json) {
        if (!mCampaigns.containsKey(campaignId)) {
            return notFound();
        }
        final String code = string(json.getAsJsonObject("assimilation"), "code");
        if (null == code || code.trim().isEmpty()) {
            return Reply.error(422, "invalid_code", "The card number is invalid.");
        }
        final JsonObject assimilation = new JsonObject();
        assimilation.addProperty("campaign_id", campaignId);
        assimilation.addProperty("code", code);
        return Reply.json(201, wrap("assimilation", assimilation));
    }

    /**
     * @param userId the user.
     * @param json {"claim":{"code"}}: the scanned or deep-linked text, the bare code or a
     *        campaign link such as levelup://campaign/CODE.
     * @return the claim; 404 for an unknown code, 422 for a second claim.
     */
    private Reply claim(final long userId, final JsonObject json) {
        final String text = string(json.getAsJsonObject("claim"), "code");
        final String code = null == text ? null : text.substring(text.lastIndexOf('/') + 1);
        JsonObject campaign = null;
        for (final JsonObject each : mCampaigns.values()) {
            if (each.has("code") && each.get("code").getAsString().equals(code)) {
                campaign = each;
            }
        }
        if (null == campaign) {
            return Reply.error(404, "not_found", "This code is not a LevelUp campaign.");
        }
        final long campaignId = campaign.get("id").getAsLong();
        final Set<Long> claimed = mClaims.computeIfAbsent(userId, k -> new HashSet<Long>());
        if (!claimed.add(campaignId)) {
            return Reply.error(422, "already_claimed", "You have already claimed this campaign.");
        }
        final int value = campaign.get("value_amount").getAsInt();
        final JsonObject user = mUsers.get(userId);
        user.addProperty("global_credit_amount",
                user.get("global_credit_amount").getAsInt() + value);
        final JsonObject claim = new JsonObject();
        claim.addProperty("id", mIds.incrementAndGet());
        claim.addProperty("campaign_id", campaignId);
        claim.addProperty("code", code);
        claim.addProperty("value_amount", value);
        return Reply.json(201, wrap("claim", claim));
    }

    /**
     * @param userId the user.
     * @param merchantId the merchant.
     * @return the user's loyalty at the merchant.
     */
    private Reply loyalty(final long userId, final long merchantId) {
        final JsonObject program = mLoyalty.get(merchantId);
        if (null == program) {
            return notFound();
        }
        int spent = 0;
        int count = 0;
        for (final JsonObject order : list(mOrders, userId)) {
            if (order.get("merchant_id").getAsLong() == merchantId) {
                spent += order.get("spend_amount").getAsInt();
                count++;
            }
        }
        final int shouldSpend = program.get("should_spend_amount").getAsInt();
        final int willEarn = program.get("will_earn_amount").getAsInt();
        final JsonObject loyalty = new JsonObject();
        loyalty.addProperty("merchant_id", merchantId);
        loyalty.addProperty("loyalty_enabled", program.get("loyalty_enabled").getAsBoolean());
        loyalty.addProperty("orders_count", count);
        loyalty.addProperty("should_spend_amount", shouldSpend);
        loyalty.addProperty("will_earn_amount", willEarn);
        if (shouldSpend > 0) {
            loyalty.addProperty("progress_percentage", 100 * (spent % shouldSpend) / shouldSpend);
            loyalty.addProperty("spend_remaining_amount", shouldSpend - spent % shouldSpend);
            loyalty.addProperty("savings_amount", spent / shouldSpend * willEarn);
        } else {
            loyalty.addProperty("progress_percentage", 0);
            loyalty.addProperty("spend_remaining_amount", 0);
            loyalty.addProperty("savings_amount", 0);
        }
        // The credit the user can spend there: the global credit (claims add to it).
        loyalty.addProperty("potential_credit_amount",
                mUsers.get(userId).get("global_credit_amount").getAsInt());
        return Reply.json(200, wrap("loyalty", loyalty));
    }

    /**
     * @param userId the user.
     * @return the payment token, or 404 "no_credit_card" when the user cannot pay.
     */
    private Reply paymentToken(final long userId) {
        boolean eligible = !list(mCards, userId).isEmpty();
        for (final JsonObject account : mCarrierAccounts.values()) {
            eligible |= account.get("user_id").getAsLong() == userId
                    && "finalized".equals(account.get("status").getAsString());
        }
        if (!eligible) {
            return Reply.error(404, "no_credit_card", "Add a payment method to pay with LevelUp.");
        }
        final JsonObject token = new JsonObject();
        token.addProperty("id", userId);
        token.addProperty("data", String.format(Locale.US, "LU02%012dSTUB", userId));
        return Reply.json(200, wrap("payment_token", token));
    }

    /**
     * @param userId the user.
     * @param method the HTTP method.
     * @param p the path.
     * @param json the body.
     * @return the user's cards, a new, promoted or deleted card.
     */
    private Reply creditCards(final long userId, final String method, final List<String> p,
            final JsonObject json) {
        final List<JsonObject> cards = list(mCards, userId);
        if (p.size() == 1 && "GET".equals(method)) {
            final JsonArray array = new JsonArray();
            for (final JsonObject card : cards) {
                array.add(wrap("credit_card", card));
            }
            return Reply.json(200, array);
        }
        if (p.size() == 1 && "POST".equals(method)) {
            final JsonObject request = json.getAsJsonObject("credit_card");
            final String number = string(request, "number");
            if (null == number || !number.matches("\\d{13,19}")) {
                return Reply.error(422, "invalid_number", "The card number is invalid.");
            }
            final JsonObject card = new JsonObject();
            card.addProperty("id", mIds.incrementAndGet());
            final String type = number.startsWith("4") ? "Visa"
                    : number.startsWith("5") ? "MasterCard"
                    : number.startsWith("3") ? "American Express"
                    : number.startsWith("6") ? "Discover" : "JCB";
            card.addProperty("description",
                    type + " ending in " + number.substring(number.length() - 4));
            card.addProperty("type", type);
            card.addProperty("expiration_month", string(request, "expiration_month"));
            card.addProperty("expiration_year", string(request, "expiration_year"));
            for (final JsonObject other : cards) {
                other.addProperty("promoted", false);
            }
            card.addProperty("promoted", true);
            cards.add(card);
            return Reply.json(201, wrap("credit_card", card));
        }
        if (p.size() == 2) {
            final long cardId = Long.parseLong(p.get(1));
            JsonObject card = null;
            for (final JsonObject each : cards) {
                if (each.get("id").getAsLong() == cardId) {
                    card = each;
                }
            }
            if (null == card) {
                return notFound();
            }
            if ("DELETE".equals(method)) {
                cards.remove(card);
                return Reply.noContent();
            }
            if ("PUT".equals(method)) {
                for (final JsonObject other : cards) {
                    other.addProperty("promoted", other == card);
                }
                return Reply.json(200, wrap("credit_card", card));
            }
        }
        return Reply.error(404, "not_found", "No such endpoint.");
    }

    /**
     * Carrier billing: POST creates an account whose ev_url the app reads, PUT sets the carrier
     * and number, GET answers 202 until the account is set, then 200. Without
     * {@link #setCarrierBillingEnabled(boolean)} every call answers 404 "not set up".
     *
     * @param userId the user.
     * @param method the HTTP method.
     * @param p the path.
     * @param json the body.
     * @return the reply.
     */
    private Reply carrierAccounts(final long userId, final String method, final List<String> p,
            final JsonObject json) {
        if (!mCarrierBillingEnabled) {
            return Reply.error(404, "carrier_billing_not_set_up",
                    "Carrier billing is not set up.");
        }
        if (p.size() == 1 && "POST".equals(method)) {
            final long id = mIds.incrementAndGet();
            final JsonObject account = new JsonObject();
            account.addProperty("id", id);
            account.addProperty("ev_url", mBaseUrl + "/ev/" + id);
            account.add("carrier", JsonNull.INSTANCE);
            account.add("mobile_device_number", JsonNull.INSTANCE);
            account.addProperty("user_id", userId);
            account.addProperty("status", "created");
            mCarrierAccounts.put(id, account);
            return Reply.json(201, wrapCarrierAccount(account));
        }
        final JsonObject account = p.size() == 2 ? mCarrierAccounts.get(Long.parseLong(p.get(1)))
                : null;
        if (null == account || account.get("user_id").getAsLong() != userId) {
            return notFound();
        }
        if ("PUT".equals(method)) {
            final JsonObject request = json.getAsJsonObject("carrier_account");
            account.addProperty("carrier", string(request, "carrier"));
            account.addProperty("mobile_device_number", string(request, "mobile_device_number"));
            account.addProperty("status", "pending");
            return Reply.json(202, wrapCarrierAccount(account));
        }
        if ("GET".equals(method)) {
            if ("pending".equals(account.get("status").getAsString())) {
                // The next poll finds the account finalized.
                account.addProperty("status", "finalized");
                return Reply.json(202, wrapCarrierAccount(account));
            }
            return Reply.json(200, wrapCarrierAccount(account));
        }
        return Reply.error(404, "not_found", "No such endpoint.");
    }

    /**
     * The carrier's answer at an account's ev_url.
     *
     * @param accountId the account.
     * @return Carrier=…&MDN=…&Status=….
     */
    private Reply evUrl(final long accountId) {
        if (!mCarrierBillingEnabled || !mCarrierAccounts.containsKey(accountId)) {
            return Reply.text("Carrier=&MDN=&Status=Fail");
        }
        return Reply.text("Carrier=sprint&MDN=5555555555&Status=Success");
    }

    /**
     * @param version v14 or v15.
     * @param userId the user.
     * @param p the path.
     * @param query the page.
     * @return the user's orders, newest first, or one order, or one order's interstitial.
     */
    private Reply orders(final String version, final long userId, final List<String> p,
            final Map<String, String> query) {
        final List<JsonObject> orders = new ArrayList<JsonObject>(list(mOrders, userId));
        Collections.reverse(orders);
        if (p.size() == 1) {
            final JsonArray array = new JsonArray();
            for (final JsonObject order : orders) {
                array.add(wrap("order", order));
            }
            return page(array, query, mBaseUrl + "/" + version + "/orders");
        }
        for (final JsonObject order : orders) {
            if (!order.get("uuid").getAsString().equals(p.get(1))) {
                continue;
            }
            if (p.size() == 2) {
                return Reply.json(200, wrap("order", order));
            }
            if (p.size() == 3 && "interstitial".equals(p.get(2))
                    && mInterstitials.containsKey(p.get(1))) {
                return Reply.json(200, wrap("interstitial", mInterstitials.get(p.get(1))));
            }
        }
        return notFound();
    }

    /**
     * @param userId the user.
     * @param json {"gift_card_value_order":{…}}.
     * @return the order, or 422.
     */
    private Reply giftCardOrder(final long userId, final JsonObject json) {
        final JsonObject order = json.getAsJsonObject("gift_card_value_order");
        if (null == order || !order.has("value_amount")
                || order.get("value_amount").getAsInt() <= 0) {
            return Reply.error(422, "invalid_amount", "Choose an amount.");
        }
        if (list(mCards, userId).isEmpty()) {
            return Reply.error(404, "no_credit_card", "Add a payment method first.");
        }
        final JsonObject stored = order.deepCopy();
        stored.addProperty("id", mIds.incrementAndGet());
        stored.addProperty("user_id", userId);
        mGiftCardOrders.add(stored);
        final JsonObject answer = order.deepCopy();
        return Reply.json(201, wrap("gift_card_value_order", answer));
    }

    /**
     * @param userId the user.
     * @param get whether this is a GET.
     * @param json {"cause_affiliation":{…}} for a PUT or POST.
     * @return the user's cause affiliation, or 404.
     */
    private Reply causeAffiliation(final long userId, final boolean get, final JsonObject json) {
        if (!get) {
            final JsonObject affiliation = json.getAsJsonObject("cause_affiliation");
            if (null == affiliation) {
                return Reply.error(422, "invalid", "cause_affiliation is required.");
            }
            mCauseAffiliations.put(userId, affiliation.deepCopy());
        }
        final JsonObject affiliation = mCauseAffiliations.get(userId);
        return null == affiliation ? notFound()
                : Reply.json(200, wrap("cause_affiliation", affiliation));
    }

    /**
     * @param userId the user.
     * @param method the HTTP method.
     * @param p the path.
     * @param json {"permissions_request":{"state"}} for a PUT.
     * @return the pending request (or an empty body), or the answered one; 409 when not pending.
     */
    private Reply permissionsRequests(final long userId, final String method,
            final List<String> p, final JsonObject json) {
        if (p.size() == 1 && "GET".equals(method)) {
            for (final JsonObject request : mPermissionsRequests.values()) {
                if (request.get("user_id").getAsLong() == userId
                        && "pending".equals(request.get("state").getAsString())) {
                    return Reply.json(200, wrapPermissionsRequest(request));
                }
            }
            return Reply.text("");
        }
        if (p.size() == 1 && "POST".equals(method)) {
            return createPermissionsRequest(userId, json.getAsJsonObject("permissions_request"));
        }
        final JsonObject request = p.size() == 2
                ? mPermissionsRequests.get(Long.parseLong(p.get(1))) : null;
        if (null == request || request.get("user_id").getAsLong() != userId) {
            return notFound();
        }
        if ("GET".equals(method)) {
            return Reply.json(200, wrapPermissionsRequest(request));
        }
        if ("PUT".equals(method)) {
            if (!"pending".equals(request.get("state").getAsString())) {
                return Reply.error(409, "conflict", "This request was already answered.");
            }
            final String state = string(json.getAsJsonObject("permissions_request"), "state");
            if ("accepted".equals(state)) {
                request.addProperty("state", "accepted");
                request.addProperty("token", newToken(userId));
            } else if ("rejected".equals(state)) {
                request.addProperty("state", "rejected");
            } else {
                return Reply.error(422, "invalid_state", "State must be accepted or rejected.");
            }
            return Reply.json(200, wrapPermissionsRequest(request));
        }
        return Reply.error(404, "not_found", "No such endpoint.");
    }

    /**
     * @param userId the user.
     * @param json {"app_package_id","permission_keynames":[…]}.
     * @return the new pending request of the app with that package for those permissions; 404
     *         for an unknown app.
     */
    private Reply createPermissionsRequest(final long userId, final JsonObject json) {
        // A caller's id is its package name, then ":" and its certificate's digest.
        final String packageId = string(json, "app_package_id").split(":")[0];
        final JsonArray keynames = json.getAsJsonArray("permission_keynames");
        for (final JsonObject app : mApps.values()) {
            if (app.has("package_id") && app.get("package_id").getAsString().equals(packageId)) {
                final String[] names = new String[keynames.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = keynames.get(i).getAsString();
                }
                final long id = addPermissionsRequest(userId, app.get("id").getAsLong(),
                        String.join(", ", names).replace('_', ' '), names);
                return Reply.json(201, wrapPermissionsRequest(mPermissionsRequests.get(id)));
            }
        }
        return Reply.error(404, "not_found", "This app can't ask for permissions.");
    }

    // ---------------------------------------------------------------------------------------
    // Helpers.

    /**
     * @param userId the user.
     * @param downgraded whether the token is a downgraded one (user_id 0).
     * @return {"access_token":{"token","user_id","merchant_id"}}.
     */
    private JsonObject accessToken(final long userId, final boolean downgraded) {
        final JsonObject token = new JsonObject();
        token.addProperty("token", newToken(userId));
        token.addProperty("user_id", downgraded ? 0 : userId);
        token.add("merchant_id", JsonNull.INSTANCE);
        return wrap("access_token", token);
    }

    /**
     * @param userId the user.
     * @return a new access token of the user.
     */
    private String newToken(final long userId) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, userId);
        return token;
    }

    /**
     * @param email an email address.
     * @return the user with the address, in any case, or null.
     */
    private Long findUser(final String email) {
        for (final JsonObject user : mUsers.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user.get("id").getAsLong();
            }
        }
        return null;
    }

    /**
     * @param array all items.
     * @param query holds "page", from 1.
     * @param url the list's URL without query.
     * @return one page, with a Link header when there is a next page.
     */
    private static Reply page(final JsonArray array, final Map<String, String> query,
            final String url) {
        final int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        final JsonArray items = new JsonArray();
        final int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(array.size(), from + PAGE_SIZE); i++) {
            items.add(array.get(i));
        }
        final Reply reply = Reply.json(200, items);
        if (from + PAGE_SIZE < array.size()) {
            final StringBuilder next = new StringBuilder(url).append("?page=").append(page + 1);
            for (final Map.Entry<String, String> entry : query.entrySet()) {
                if (!"page".equals(entry.getKey())) {
                    next.append('&').append(entry.getKey()).append('=').append(entry.getValue());
                }
            }
            reply.headers.put("Link", "<" + next + ">; rel=\"next\"");
        }
        return reply;
    }

    /**
     * @param location a location.
     * @param lat latitude.
     * @param lng longitude.
     * @return the squared distance in degrees, longitude scaled by the latitude.
     */
    private static double distance(final JsonObject location, final double lat,
            final double lng) {
        final double dLat = location.get("latitude").getAsDouble() - lat;
        final double dLng = (location.get("longitude").getAsDouble() - lng)
                * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    /**
     * @param location a stored location.
     * @return {"location":{…}} without internal keys.
     */
    private static JsonObject wrapLocation(final JsonObject location) {
        final JsonObject copy = location.deepCopy();
        copy.remove("app_id");
        return wrap("location", copy);
    }

    /**
     * @param version v14 or v15.
     * @param campaign a stored campaign.
     * @return {"campaign":{…}} in the version's form.
     */
    private static JsonObject wrapCampaign(final String version, final JsonObject campaign) {
        final JsonObject copy = campaign.deepCopy();
        copy.remove("code");
        if ("v14".equals(version)) {
            copy.remove("campaign_type");
            copy.remove("steps");
        } else {
            copy.remove("type");
        }
        return wrap("campaign", copy);
    }

    /**
     * @param account a stored carrier account.
     * @return {"carrier_account":{…}} without internal keys.
     */
    private static JsonObject wrapCarrierAccount(final JsonObject account) {
        final JsonObject copy = account.deepCopy();
        copy.remove("user_id");
        copy.remove("status");
        return wrap("carrier_account", copy);
    }

    /**
     * @param request a stored permissions request.
     * @return {"permissions_request":{…}} without internal keys.
     */
    private static JsonObject wrapPermissionsRequest(final JsonObject request) {
        final JsonObject copy = request.deepCopy();
        copy.remove("user_id");
        return wrap("permissions_request", copy);
    }

    /**
     * @param key the root key.
     * @param value the object.
     * @return {key: value}.
     */
    private static JsonObject wrap(final String key, final JsonObject value) {
        final JsonObject root = new JsonObject();
        root.add(key, value);
        return root;
    }

    /**
     * @param object an object, or null.
     * @param key a key.
     * @return the string value, or null.
     */
    private static String string(final JsonObject object, final String key) {
        return null == object || !object.has(key) || object.get(key).isJsonNull() ? null
                : object.get(key).getAsString();
    }

    /**
     * @param map a map of lists.
     * @param key the key.
     * @param <T> the element type.
     * @return the list under the key, created if needed.
     */
    private static <T> List<T> list(final Map<Long, List<T>> map, final long key) {
        return map.computeIfAbsent(key, k -> new ArrayList<T>());
    }

    /**
     * @return 404 "not_found".
     */
    private static Reply notFound() {
        return Reply.error(404, "not_found", "Not found.");
    }

    /**
     * Loads seed.json from the classpath, or from the source tree.
     */
    private void loadSeed() {
        final JsonObject seed;
        try {
            seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        } catch (final IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
        for (final JsonElement app : seed.getAsJsonArray("apps")) {
            mApps.put(app.getAsJsonObject().get("id").getAsLong(), app.getAsJsonObject());
        }
        for (final JsonElement category : seed.getAsJsonArray("categories")) {
            mCategories.add(category.getAsJsonObject());
        }
        for (final JsonElement location : seed.getAsJsonArray("locations")) {
            mLocations.put(location.getAsJsonObject().get("id").getAsLong(),
                    location.getAsJsonObject());
        }
        for (final JsonElement link : seed.getAsJsonArray("web_links")) {
            mWebLinks.add(link.getAsJsonObject());
        }
        for (final JsonElement campaign : seed.getAsJsonArray("campaigns")) {
            mCampaigns.put(campaign.getAsJsonObject().get("id").getAsLong(),
                    campaign.getAsJsonObject());
        }
        for (final JsonElement loyalty : seed.getAsJsonArray("loyalty")) {
            mLoyalty.put(loyalty.getAsJsonObject().get("merchant_id").getAsLong(),
                    loyalty.getAsJsonObject());
        }
    }

    /**
     * @return the text of seed.json.
     * @throws IOException if it cannot be read.
     */
    private static String readSeed() throws IOException {
        final InputStream in = StubApi.class.getResourceAsStream("seed.json");
        if (null != in) {
            final StringBuilder text = new StringBuilder();
            final Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                final char[] buffer = new char[4096];
                int count;
                while (-1 != (count = reader.read(buffer))) {
                    text.append(buffer, 0, count);
                }
            } finally {
                reader.close();
            }
            return text.toString();
        }
        return new String(Files.readAllBytes(
                new File("stubs/com/meldelia/levelup/stub/server/seed.json").toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * One HTTP reply.
     */
    static final class Reply {

        /** HTTP status. */
        final int status;

        /** Content type, or null. */
        final String contentType;

        /** Body bytes. */
        final byte[] body;

        /** Extra headers. */
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        /**
         * @param status HTTP status.
         * @param contentType content type, or null.
         * @param body body bytes.
         */
        Reply(final int status, final String contentType, final byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /**
         * @param status HTTP status.
         * @param json the body.
         * @return a JSON reply.
         */
        static Reply json(final int status, final JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8",
                    json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /**
         * @param status HTTP status.
         * @param code the error code.
         * @param message the message.
         * @return [{"error":{"code","message"}}].
         */
        static Reply error(final int status, final String code, final String message) {
            final JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            error.add("object", JsonNull.INSTANCE);
            error.add("property", JsonNull.INSTANCE);
            final JsonArray errors = new JsonArray();
            errors.add(wrap("error", error));
            return json(status, errors);
        }

        /**
         * @param text the body.
         * @return a plain text reply.
         */
        static Reply text(final String text) {
            return new Reply(200, "text/plain; charset=utf-8",
                    text.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * @param html the body.
         * @return an HTML reply.
         */
        static Reply html(final String html) {
            return new Reply(200, "text/html; charset=utf-8",
                    html.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * @param png the image.
         * @return an image reply.
         */
        static Reply png(final byte[] png) {
            return new Reply(200, "image/png", png);
        }

        /**
         * @return 204.
         */
        static Reply noContent() {
            return new Reply(204, null, new byte[0]);
        }
    }
}
