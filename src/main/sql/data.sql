-- The infrared database the SDK answers from offline (OfflineDataSource); prepare-android.sh
-- builds it into the asset data.db. LocalDbLoader accepts it only with user_version 13.
-- Columns marked enc hold their value through peace.org.tools.EncryptionUtil: hex() of its text.
PRAGMA user_version = 13;

CREATE TABLE Province (province_id TEXT /* enc */, province_name TEXT);
CREATE TABLE City (city_id TEXT /* enc */, city_name TEXT, province_id TEXT /* enc */);
CREATE TABLE CityArea (area_id TEXT /* enc */, area_name TEXT, province_id TEXT /* enc */, city_id TEXT /* enc */);
CREATE TABLE CountryInternational (lang_code TEXT, country_code TEXT, country_name TEXT);
CREATE TABLE RcCountryFunctions (function_id INTEGER, lang_code TEXT, display_name TEXT);
-- brand_id, initial, name and pinyin enc
CREATE TABLE RcCountryBrand (brand_id TEXT, lang_code TEXT, initial TEXT, name TEXT, pinyin TEXT);
CREATE TABLE RcDeviceTypeBrandMap (brand_id TEXT /* enc */, device_type_id INTEGER, country TEXT, rank INTEGER);
CREATE TABLE RcBrandRemoteMap (device_type_id INTEGER, brand_id TEXT /* enc */, remote_id TEXT /* enc */, rank INTEGER, country TEXT);
-- id, name and pinyin enc; type 0: an ordinary provider
CREATE TABLE SpServiceProvider (id TEXT, name TEXT, pinyin TEXT, letter TEXT, type INTEGER);
CREATE TABLE SpRemoteMap (sp_id TEXT /* enc */, remote_id TEXT /* enc */, area_id TEXT /* enc */, rank INTEGER);
-- remote_id: enc comma list
CREATE TABLE IPTVRemoteMap (brand_id TEXT /* enc */, remote_id TEXT);
-- The codes (RcW2.getAvailableIrData): type 1 = waveform, pulse = enc µs comma list; type 2 =
-- combined (frames built from the state by CodeHelper), exts = enc JSON of the ACStateV2 exts by fid
CREATE TABLE RcRemote (remote_id TEXT /* enc */, fre INTEGER, type INTEGER, exts TEXT);
CREATE TABLE RcRemoteKey (remote_id TEXT /* enc */, fid INTEGER, fkey TEXT, pulse TEXT);

INSERT INTO Province VALUES (hex(1), '广东'), (hex(2), '江苏');
INSERT INTO City VALUES (hex(101), '广州', hex(1)), (hex(102), '深圳', hex(1)), (hex(201), '南京', hex(2)), (hex(202), '苏州', hex(2));
INSERT INTO CityArea VALUES (hex(10101), '天河区', hex(1), hex(101));
INSERT INTO CountryInternational VALUES ('zh', 'CN', '中国'), ('zh', 'US', '美国'), ('en', 'CN', 'China'), ('en', 'US', 'United States');

-- Key functions (ids as in KkKeyCode)
CREATE TEMP TABLE f (fid INTEGER, fkey TEXT, en TEXT, zh TEXT);
INSERT INTO f VALUES (1, 'power', 'Power', '电源'), (2, 'mode', 'Mode', '模式'), (3, 'temp+', 'Temp +', '温度+'),
 (4, 'temp-', 'Temp -', '温度-'), (5, 'speed', 'Fan speed', '风速'), (20, 'swing_lr', 'Swing left/right', '左右扫风'),
 (21, 'swing_ud', 'Swing up/down', '上下扫风'), (23, 'timer', 'Timer', '定时'), (42, 'ok', 'OK', '确定'),
 (43, 'ch+', 'Channel +', '频道+'), (44, 'ch-', 'Channel -', '频道-'), (45, 'menu', 'Menu', '菜单'), (46, 'up', 'Up', '上'),
 (47, 'down', 'Down', '下'), (48, 'left', 'Left', '左'), (49, 'right', 'Right', '右'), (50, 'vol+', 'Volume +', '音量+'),
 (51, 'vol-', 'Volume -', '音量-'), (106, 'mute', 'Mute', '静音'), (111, 'input', 'Input', '信号源'), (116, 'back', 'Back', '返回'),
 (136, 'home', 'Home', '主页'), (146, 'play', 'Play', '播放'), (161, 'stop', 'Stop', '停止'), (166, 'pause', 'Pause', '暂停'),
 (186, 'eject', 'Eject', '出仓'), (1128, 'night', 'Night light', '夜灯'), (1980, 'cold', 'Cold light', '冷光'),
 (1981, 'warm', 'Warm light', '暖光'), (2202, 'bright+', 'Brightness +', '亮度+'), (2207, 'bright-', 'Brightness -', '亮度-'),
 (2807, 'zoom', 'Zoom', '变焦'), (6047, 'colortemp+', 'Colour temp +', '色温+'), (6052, 'colortemp-', 'Colour temp -', '色温-'),
 (9362, 'oscillate', 'Oscillate', '摇头'), (9372, 'windtype', 'Wind type', '风类'), (9637, 'shutter', 'Shutter', '拍照');
WITH RECURSIVE d(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM d WHERE n < 9) INSERT INTO f SELECT 56 + 5 * n, n, n, n FROM d;
INSERT INTO f VALUES (131, 'osd', 'Info', '信息'), (141, 'rewind', 'Rewind', '快退'), (151, 'forward', 'Fast forward', '快进'),
 (176, 'page+', 'Page down', '下一页'), (331, 'guide', 'Guide', '节目指南');
INSERT INTO RcCountryFunctions SELECT fid, 'en', en FROM f UNION ALL SELECT fid, 'zh', zh FROM f;

-- The keys of each device type (KkDeviceType)
CREATE TEMP TABLE k (type INTEGER, fid INTEGER);
INSERT INTO k SELECT 1, fid FROM f WHERE fid IN (1, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 106, 116) OR fid BETWEEN 56 AND 101;
-- set-top boxes also have nine extra keys (the panel's extra-key list takes eight)
INSERT INTO k SELECT 1, fid FROM f WHERE fid IN (111, 131, 141, 146, 151, 161, 166, 176, 331);
INSERT INTO k SELECT 2, fid FROM f WHERE fid IN (1, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 106, 111, 116, 136) OR fid BETWEEN 56 AND 101;
INSERT INTO k SELECT 3, fid FROM f WHERE fid IN (1, 42, 45, 46, 47, 48, 49, 50, 51, 116, 136);
INSERT INTO k SELECT 4, fid FROM f WHERE fid IN (1, 42, 45, 46, 47, 48, 49, 146, 161, 166, 186);
INSERT INTO k SELECT 5, fid FROM f WHERE fid IN (1, 2, 3, 4, 5, 20, 21);
INSERT INTO k SELECT 6, fid FROM f WHERE fid IN (1, 42, 45, 46, 47, 48, 49, 50, 51, 111, 116, 2807);
INSERT INTO k SELECT 8, fid FROM f WHERE fid IN (1, 5, 23, 9362, 9372);
INSERT INTO k SELECT 9, fid FROM f WHERE fid IN (1, 42, 46, 47, 48, 49, 2807, 9637);
INSERT INTO k SELECT 10, fid FROM f WHERE fid IN (1, 1128, 1980, 1981, 2202, 2207, 6047, 6052);

-- Remote rid: device type rid / 100, brand rid / 10 % 10 (1-3 in RcCountryBrand; set-top boxes
-- 4: service provider 4, 5: DVB-S in RcAction, 6: IPTV), rank rid % 10. Each key sends an NEC
-- frame (address rid / 10, command the function's row in f); key alt sends command + 128, so
-- the remotes of a brand differ in it.
CREATE TEMP TABLE r (rid INTEGER, alt INTEGER);
INSERT INTO r VALUES (111, 0), (112, 50), (121, 0), (122, 1), (141, 0), (142, 1), (151, 0), (152, 1), (161, 0),
 (211, 0), (212, 50), (213, 1), (221, 0), (222, 1), (231, 0), (232, 51), (311, 0), (312, 1), (321, 0), (322, 50),
 (411, 0), (412, 146), (421, 0), (422, 1), (511, 0), (512, 3), (521, 0), (522, 1), (531, 0), (532, 2),
 (611, 0), (612, 1), (621, 0), (622, 50), (811, 0), (812, 5), (821, 0), (822, 1), (911, 0), (912, 9637), (921, 0), (922, 1),
 (1011, 0), (1012, 2202), (1021, 0), (1022, 1);
INSERT INTO RcRemote (remote_id, fre, type) SELECT hex(rid), 38000, 1 FROM r;
WITH RECURSIVE bit(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM bit WHERE i < 31),
 code AS (SELECT rid, f.fid, fkey, rid / 10 AS a, f.rowid + 128 * (f.fid = alt) AS c FROM r JOIN k ON k.type = rid / 100 JOIN f ON f.fid = k.fid)
INSERT INTO RcRemoteKey SELECT hex(rid), fid, fkey, hex('9000,4500,' || (SELECT group_concat(CASE
 (a + (255 - a) * 256 + c * 65536 + (255 - c) * 16777216) >> i & 1 WHEN 1 THEN '560,1690' ELSE '560,560' END) FROM bit) || ',560')
 FROM code ORDER BY rid, fid;

-- Brand C's air conditioners are combined-code ones: no pulses, keys 8 super power (cool only),
-- 12 aux heat (heat only) and 22 sleep; 531 cools and heats at 16-30 degrees, 532 also dries,
-- at 17-30, and has no aux heat. Timer 30, 60 or 120 minutes.
INSERT INTO RcCountryFunctions VALUES (8, 'en', 'Super power'), (8, 'zh', '强力'), (12, 'en', 'Aux heat'),
 (12, 'zh', '电辅热'), (22, 'en', 'Sleep'), (22, 'zh', '睡眠');
CREATE TEMP TABLE ac (rid INTEGER, exts TEXT);
INSERT INTO ac VALUES (531, '{"2":[{"type":0,"temps":[16,30],"winds":[0,1,2,3]},{"type":1,"temps":[16,30],"winds":[0,1,2,3]},'
 || '{"type":3,"winds":[1,2,3]}],"21":[0,1,2,3,4,5],"20":{"states":[0,1,2,3,4,5]},"8":{"states":[0,1],"models":[0]},'
 || '"12":{"states":[0,1],"models":[1]},"22":{"states":[0,1,2,3]},"9":[30,60,120]}'),
 (532, '{"2":[{"type":0,"temps":[17,30],"winds":[0,1,2,3]},{"type":4,"temps":[17,30],"winds":[1]},'
 || '{"type":1,"temps":[17,30],"winds":[0,1,2,3]},{"type":3,"winds":[1,2,3]}],"21":[0,1,2,3,4,5],'
 || '"20":{"states":[0,1,2,3,4,5]},"8":{"states":[0,1],"models":[0]},"22":{"states":[0,1,2,3]},"9":[30,60,120]}');
UPDATE RcRemote SET type = 2, exts = (SELECT hex(exts) FROM ac WHERE hex(rid) = remote_id) WHERE remote_id IN (SELECT hex(rid) FROM ac);
DELETE FROM RcRemoteKey WHERE remote_id IN (SELECT hex(rid) FROM ac);
INSERT INTO RcRemoteKey SELECT hex(rid), fid, fkey, '' FROM ac, (SELECT fid, fkey FROM f WHERE fid IN (1, 2, 3, 4, 5, 20, 21)
 UNION ALL VALUES (8, 'super'), (12, 'heat_aux'), (22, 'sleep')) WHERE fid <> 12 OR rid = 531 ORDER BY rid, fid;

WITH b(id, l) AS (VALUES (1, 'A'), (2, 'B'), (3, 'C'))
INSERT INTO RcCountryBrand SELECT hex(id), 'zh', hex(l), hex(l || '牌'), hex(l || ' pai') FROM b
 UNION ALL SELECT hex(id), 'en', hex(l), hex('Brand ' || l), hex('brand ' || lower(l)) FROM b;
INSERT INTO RcDeviceTypeBrandMap SELECT DISTINCT hex(rid / 10 % 10), rid / 100, 'CN', rid / 10 % 10 FROM r WHERE rid / 10 % 10 < 4;
INSERT INTO RcBrandRemoteMap SELECT rid / 100, hex(rid / 10 % 10), hex(rid), rid % 10, 'CN' FROM r WHERE rid / 10 % 10 < 4;
INSERT INTO SpServiceProvider VALUES (hex(4), hex('有线电视'), hex('you xian dian shi'), 'Y', 0);
INSERT INTO SpRemoteMap VALUES (hex(4), hex(141), hex(101), 1), (hex(4), hex(142), hex(101), 2);
INSERT INTO IPTVRemoteMap VALUES (hex(1), hex('161'));
