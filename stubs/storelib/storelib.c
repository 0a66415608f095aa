/*
 * STAND-IN for the RAID controller's native library (libstorelibjni.so, and libstorelibirjni.so when
 * built with -DSTORELIB_IR). The controller and its library are a device outside this program; this
 * file only simulates one controller (ctrlId 0) in memory so that plugins.StorelibPlugin and
 * plugins.StorelibIRPlugin run. Nothing here talks to hardware, and changes last until the JVM ends.
 *
 * Commands (SimpleCommandPacket: int status@0, byte cmdType@4, byte cmd@5, int ctrlId@8,
 * int dataSize@12, cmdRef@18, data@44; answered in place, little-endian). The Java side keeps the
 * same numbers in Services.CommonConstants.
 *   type 0 (library)      0 GET_CTRL_LIST   1 REGISTER_AEN (id at data 68)   2 UNREGISTER_AEN (id at 18)
 *                         5 SYSTEM_HEALTH (SL_SYSTEM_HEALTH_T)
 *   type 1 (controller)   0 GET_CTRL_INFO   1 GET_MFC_DEFAULTS   2 GET_BBU_PROPERTIES   3 SET_BBU_PROPERTIES
 *   type 2 (phys. drive)  0 GET_PD_LIST     1 GET_PD_INFO (deviceId at 18)   2 GET_PD_SPARE (deviceId at 18)
 *   type 3 (config)       0 GET_ARRAY_LIST  1 GET_ARRAY_INFO (arrayRef at 18)   2 ADD_CONFIG
 *   type 4 (log. drive)   0 GET_LD_LIST     1 GET_LD_INFO (targetId at 18)
 *   type 6 (passthru)     0 DCDB (INQUIRY 0x12 only)   3 DCMD (opcode 0x01010000 = controller info)
 * Status: 0 ok, 1 unknown command, 2 no such controller, 3 invalid parameter or object,
 *         4 buffer too small, 5 library not initialised, 6 limit reached.
 * ADD_CONFIG data: int arrayCount, int ldCount, 8 reserved, MR_ARRAY (288) each, MR_LD_CONFIG (256) each;
 * all is checked before anything is added, then one event goes to each registration: a 268-byte
 * buffer (int ctrlId@0, int seqNum@4, int registrationId@8, MR_EVT_DETAIL@12) given to the plug-in's
 * pluginCallback(byte[]) on the thread that runs startCallbackThread.
 * Values chosen by this stand-in: LD state 0 offline, 1 partially degraded, 2 degraded, 3 optimal;
 * PD firmware state 0 unconfigured good, 2 hot spare, 6 online (as MR_PD_INFO reads it); event code
 * 0x100 (configuration added). Registration ids differ between the two libraries.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#ifdef STORELIB_IR
#define FN(name) Java_plugins_StorelibIRPlugin_##name
#define PRODUCT "Stand-in IR RAID controller"
#define VERSION "1.0 (stand-in, IR)"
#define MAX_ARRAYS 2
#define MAX_LDS 2
#define MAX_ARMS 2
#define STRIPE_MIN 7
#define STRIPE_MAX 7
#define DEFAULT_CACHE 0x00
#define LD_OPERATIONS 0x08
#define DRIVE_BLOCKS { 312500000ULL, 312500000ULL, 312500000ULL, 312500000ULL, 312500000ULL }
#define REG_ID_BASE 0x10000
#else
#define FN(name) Java_plugins_StorelibPlugin_##name
#define PRODUCT "Stand-in RAID controller"
#define VERSION "1.0 (stand-in)"
#define MAX_ARRAYS 32
#define MAX_LDS 64
#define MAX_ARMS 32
#define STRIPE_MIN 4
#define STRIPE_MAX 11
#define DEFAULT_CACHE 0x0D
#define LD_OPERATIONS 0x3F
#define DRIVE_BLOCKS { 146800640ULL, 146800640ULL, 146800640ULL, 293601280ULL, 293601280ULL }
#define REG_ID_BASE 0
#endif

#define NUM_PDS 5
#define MAX_REGS 16
#define MAX_EVENTS 32
#define HDR 44

enum { ST_OK, ST_BAD_CMD, ST_BAD_CTRL, ST_BAD_PARAM, ST_SMALL, ST_NOT_INIT, ST_LIMIT };
enum { PD_UNCONF_GOOD = 0, PD_HOT_SPARE = 2, PD_ONLINE = 6 };
enum { LD_OFFLINE = 0, LD_OPTIMAL = 3 };

typedef unsigned char u8;
typedef unsigned long long u64;

struct pd { u64 raw; int state; int seq; int spareFor; };	/* deviceId = index; spareFor = arrayRef or -1 */
struct array { int used; int n; int pd[MAX_ARMS]; u64 size; };	/* arrayRef = index, size per drive */
struct span { u64 start, num; int arrayRef; };
struct ld {	/* targetId = index */
	int used; char name[16]; int cache, access, diskCache;
	int prl, rlq, srl, stripe, ndrives, depth, state, init;
	struct span span[8];
};
struct model { struct pd pd[NUM_PDS]; struct array ar[MAX_ARRAYS]; struct ld ld[MAX_LDS]; };
struct reg { int used, id, seq, classLocale; };
struct event { int seq, time, code; char desc[128]; };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cond = PTHREAD_COND_INITIALIZER;
static int initialised, stopping, nextRegId = REG_ID_BASE, evtSeq, evtHead, evtTail;
static struct model m;
static struct reg regs[MAX_REGS];
static struct event events[MAX_EVENTS];
static int rebuildRate = 30;
static int bbuLearnPeriod = 30 * 24 * 3600, bbuNextLearn, bbuLearnDelay, bbuLearnMode;

static void put16(u8 *p, int off, int v) { p[off] = v; p[off + 1] = v >> 8; }
static void put32(u8 *p, int off, int v) { put16(p, off, v); put16(p, off + 2, v >> 16); }
static void put64(u8 *p, int off, u64 v) { put32(p, off, (int)v); put32(p, off + 4, (int)(v >> 32)); }
static int get16(const u8 *p, int off) { return (short)(p[off] | p[off + 1] << 8); }
static int get32(const u8 *p, int off) { return (int)((unsigned)p[off] | (unsigned)p[off + 1] << 8 | (unsigned)p[off + 2] << 16 | (unsigned)p[off + 3] << 24); }
static u64 get64(const u8 *p, int off) { return (unsigned)get32(p, off) | (u64)(unsigned)get32(p, off + 4) << 32; }
static void putStr(u8 *p, int off, int size, const char *s) { int n = strlen(s); memcpy(p + off, s, n < size ? n : size); }

static u64 coerced(int dev) { return (m.pd[dev].raw - 2048) & ~2047ULL; }

static int dataDrives(int prl, int n)
{
	switch (prl) {
	case 0: return n;
	case 1: return n >= 2 && n % 2 == 0 ? n / 2 : 0;
#ifndef STORELIB_IR	/* the IR controller makes RAID 0 and 1 only */
	case 5: return n >= 3 ? n - 1 : 0;
	case 6: return n >= 3 ? n - 2 : 0;
#endif
	}
	return 0;
}

static u64 ldSize(const struct ld *l)
{
	u64 size = 0;
	for (int s = 0; s < l->depth; s++)
		size += l->span[s].num * dataDrives(l->prl, l->ndrives);
	return size;
}

static void buildModel(void)
{
	u64 sizes[NUM_PDS] = DRIVE_BLOCKS;
	memset(&m, 0, sizeof m);
	for (int i = 0; i < NUM_PDS; i++) {
		m.pd[i].raw = sizes[i];
		m.pd[i].state = PD_UNCONF_GOOD;
		m.pd[i].seq = 1;
		m.pd[i].spareFor = -1;
	}
	/* one array of drives 0 and 1, one RAID 1 logical drive filling it, drive 2 its dedicated spare */
	struct array *a = &m.ar[0];
	a->used = 1; a->n = 2; a->pd[0] = 0; a->pd[1] = 1;
	a->size = coerced(0) < coerced(1) ? coerced(0) : coerced(1);
	m.pd[0].state = m.pd[1].state = PD_ONLINE;
	m.pd[2].state = PD_HOT_SPARE;
	m.pd[2].spareFor = 0;
	struct ld *l = &m.ld[0];
	l->used = 1; strcpy(l->name, "LD 0"); l->cache = DEFAULT_CACHE;
	l->prl = 1; l->stripe = 7; l->ndrives = 2; l->depth = 1; l->state = LD_OPTIMAL;
	l->span[0].num = a->size;
}

/* ---- encoders of the structures, from the model ---- */

static void pdRef(u8 *p, int dev) { put16(p, 0, dev); put16(p, 2, m.pd[dev].seq); }

static void encodeArray(u8 *p, int ref)	/* MR_ARRAY, 288 */
{
	const struct array *a = &m.ar[ref];
	put64(p, 0, a->size);
	p[8] = a->n;
	put16(p, 10, ref);
	for (int i = 0; i < a->n; i++)
		pdRef(p + 32 + 8 * i, a->pd[i]);
}

static void encodeLdConfig(u8 *p, int t)	/* MR_LD_CONFIG, 256 */
{
	const struct ld *l = &m.ld[t];
	p[0] = t;
	put16(p, 2, 1);
	memcpy(p + 4, l->name, 16);
	p[20] = l->cache; p[21] = l->access; p[22] = l->diskCache;
	p[32] = l->prl; p[33] = l->rlq; p[34] = l->srl; p[35] = l->stripe;
	p[36] = l->ndrives; p[37] = l->depth; p[38] = l->state; p[39] = l->init;
	for (int s = 0; s < l->depth; s++) {
		put64(p, 64 + 24 * s, l->span[s].start);
		put64(p, 72 + 24 * s, l->span[s].num);
		put16(p, 80 + 24 * s, l->span[s].arrayRef);
	}
}

static void encodeCtrlInfo(u8 *p)	/* MR_CTRL_INFO, 2048 */
{
	p[32] = 0x0A;	/* PCIE, SAS */
	put32(p, 36, LD_OPERATIONS);
	putStr(p, 40, 80, PRODUCT);
	p[120] = MAX_ARMS; p[121] = STRIPE_MIN; p[122] = STRIPE_MAX;
	put16(p, 124, MAX_ARRAYS);
	put16(p, 126, MAX_LDS);
	p[128] = rebuildRate;
	put32(p, 136, 1);
	putStr(p, 140, 8, "APP");
	putStr(p, 148, 32, VERSION);
	putStr(p, 180, 16, __DATE__);
	putStr(p, 196, 16, __TIME__);
}

static void encodePdInfo(u8 *p, int dev)	/* MR_PD_INFO, 80 */
{
	pdRef(p, dev);
	p[5] = dev / 4; p[6] = 2; p[7] = dev;	/* port, 3 Gb/s, slot */
	put16(p, 8, m.pd[dev].state);
	p[12] = 2;	/* SAS */
	p[16] = 1;	/* one path */
	put64(p, 24, 0x5000000000000100ULL + REG_ID_BASE + dev);
	put64(p, 56, m.pd[dev].raw);
	put64(p, 64, m.pd[dev].raw - 2048);
	put64(p, 72, coerced(dev));
}

static void encodeHealth(u8 *p)	/* SL_SYSTEM_HEALTH_T, 33124 */
{
	int ok = 0, critical = 0, offline = 0;
	for (int t = 0; t < MAX_LDS; t++)
		if (m.ld[t].used) {
			if (m.ld[t].state == LD_OPTIMAL) ok++;
			else if (m.ld[t].state == LD_OFFLINE) offline++;
			else critical++;
		}
	put32(p, 0, 1);
	put16(p, 4, ok); put16(p, 6, critical); put16(p, 8, offline);
	put16(p, 12, NUM_PDS);
	put16(p, 4 + 2064, 1);	/* BBU present, healthy */
}

static void encodeArrayInfo(u8 *p, int ref)	/* SL_ARRAY_INFO_T, 2368 */
{
	u64 start[MAX_LDS * 8], num[MAX_LDS * 8], used = 0, at = 0;
	int n = 0, free = 0;
	encodeArray(p, ref);
	for (int t = 0; t < MAX_LDS; t++)
		for (int s = 0; m.ld[t].used && s < m.ld[t].depth; s++) {
			const struct span *sp = &m.ld[t].span[s];
			if (sp->arrayRef != ref) continue;
			u8 *e = p + 832 + 24 * n;
			if (n < 64) { e[0] = t; put64(e, 8, sp->start); put64(e, 16, sp->num); }
			int i = n++;	/* keep the spans sorted by start for the free list */
			for (; i > 0 && start[i - 1] > sp->start; i--) { start[i] = start[i - 1]; num[i] = num[i - 1]; }
			start[i] = sp->start; num[i] = sp->num;
			used += sp->num;
		}
	for (int i = 0; i <= n && free < 32; i++) {
		u64 end = i < n ? start[i] : m.ar[ref].size;
		if (end > at) { put64(p, 312 + 16 * free, at); put64(p, 320 + 16 * free, end - at); free++; }
		if (i < n && start[i] + num[i] > at) at = start[i] + num[i];
	}
	put64(p, 288, m.ar[ref].size * m.ar[ref].n);
	put64(p, 296, used * m.ar[ref].n);
	put32(p, 308, free);
	put32(p, 828, n);
}

static void encodeInquiry(u8 *p, int n, int dev)	/* standard INQUIRY data */
{
	char s[17];
	u8 d[96] = { 0, 0, 5, 2, 91 };
	putStr(d, 8, 8, "STANDIN ");
	putStr(d, 16, 16, "SIMULATED DRIVE ");
	putStr(d, 32, 4, "0001");
	snprintf(s, sizeof s, "SN%06d", REG_ID_BASE + dev);
	putStr(d, 36, 8, s);
	memcpy(p, d, n);
}

/* ---- events ---- */

static void addEvent(int code, const char *desc)
{
	struct event *e = &events[evtTail % MAX_EVENTS];
	e->seq = ++evtSeq; e->time = (int)time(NULL); e->code = code;
	snprintf(e->desc, sizeof e->desc, "%s", desc);
	if (++evtTail - evtHead > MAX_EVENTS) evtHead++;	/* drop the oldest */
	pthread_cond_broadcast(&cond);
}

static void encodeEvent(u8 *p, const struct event *e, int regId)	/* 268-byte AEN buffer */
{
	memset(p, 0, 268);
	put32(p, 4, e->seq);
	put32(p, 8, regId);
	put32(p, 12, e->seq);	/* MR_EVT_DETAIL at 12 */
	put32(p, 16, e->time);
	put32(p, 20, e->code);
	put16(p, 24, 64 | 1);	/* locale config, LD; class info */
	putStr(p, 12 + 128, 128, e->desc);
}

/* ---- commands ---- */

static int addConfig(const u8 *d, int room)
{
	static struct model t;
	int na = get32(d, 0), nl = get32(d, 4), claimed[NUM_PDS] = { 0 };
	char desc[128];
	if (na < 0 || nl < 0 || na > MAX_ARRAYS || nl > MAX_LDS) return ST_BAD_PARAM;
	if (room < 16 + na * 288 + nl * 256) return ST_SMALL;
	t = m;
	for (int i = 0; i < na; i++) {
		const u8 *a = d + 16 + 288 * i;
		int ref = get16(a, 10), n = a[8];
		u64 min = ~0ULL;
		if (ref < 0 || ref >= MAX_ARRAYS || t.ar[ref].used || n < 1 || n > MAX_ARMS) return ST_BAD_PARAM;
		for (int k = 0; k < n; k++) {
			int dev = get16(a, 32 + 8 * k);
			if (dev < 0 || dev >= NUM_PDS || claimed[dev] || t.pd[dev].state != PD_UNCONF_GOOD) return ST_BAD_PARAM;
			claimed[dev] = 1;
			t.ar[ref].pd[k] = dev;
			t.pd[dev].state = PD_ONLINE;
			t.pd[dev].seq++;
			if (coerced(dev) < min) min = coerced(dev);
		}
		if (get64(a, 0) > min) return ST_BAD_PARAM;
		t.ar[ref].used = 1; t.ar[ref].n = n;
		t.ar[ref].size = get64(a, 0) ? get64(a, 0) : min;
	}
	for (int j = 0; j < nl; j++) {
		const u8 *c = d + 16 + 288 * na + 256 * j;
		if (c[0] >= MAX_LDS || t.ld[c[0]].used) return ST_BAD_PARAM;
		struct ld *l = &t.ld[c[0]];
		memcpy(l->name, c + 4, 16);
		l->cache = c[20]; l->access = c[21]; l->diskCache = c[22];
		l->prl = c[32]; l->rlq = c[33]; l->srl = c[34]; l->stripe = c[35];
		l->ndrives = c[36]; l->depth = c[37]; l->init = c[39]; l->state = LD_OPTIMAL;
		if (l->depth < 1 || l->depth > 8 || dataDrives(l->prl, l->ndrives) == 0
		    || l->stripe < STRIPE_MIN || l->stripe > STRIPE_MAX) return ST_BAD_PARAM;
		for (int s = 0; s < l->depth; s++) {
			struct span *sp = &l->span[s];
			sp->start = get64(c, 64 + 24 * s); sp->num = get64(c, 72 + 24 * s); sp->arrayRef = get16(c, 80 + 24 * s);
			if (sp->arrayRef < 0 || sp->arrayRef >= MAX_ARRAYS) return ST_BAD_PARAM;
			struct array *a = &t.ar[sp->arrayRef];
			if (!a->used || a->n != l->ndrives || sp->start >= a->size) return ST_BAD_PARAM;
			if (sp->num == 0) sp->num = a->size - sp->start;
			if (sp->num > a->size - sp->start) return ST_BAD_PARAM;
			for (int o = 0; o < MAX_LDS; o++)	/* no overlap with the spans already there */
				for (int q = 0; t.ld[o].used && q < t.ld[o].depth; q++) {
					const struct span *x = &t.ld[o].span[q];
					if (x->arrayRef == sp->arrayRef && x->start < sp->start + sp->num && sp->start < x->start + x->num)
						return ST_BAD_PARAM;
				}
		}
		l->used = 1;
	}
	m = t;
	snprintf(desc, sizeof desc, "Configuration added: %d array(s), %d logical drive(s)", na, nl);
	addEvent(0x100, desc);
	return ST_OK;
}

static int registerAen(u8 *d)
{
	for (int i = 0; i < MAX_REGS; i++)
		if (!regs[i].used) {
			regs[i].used = 1; regs[i].id = ++nextRegId;
			regs[i].seq = get32(d, 0); regs[i].classLocale = get32(d, 4);
			put32(d, 68, regs[i].id);
			return ST_OK;
		}
	return ST_LIMIT;
}

static int unregisterAen(int id)
{
	for (int i = 0; i < MAX_REGS; i++)
		if (regs[i].used && regs[i].id == id) { regs[i].used = 0; return ST_OK; }
	return ST_BAD_PARAM;
}

#define NEED(n) do { if (room < (n)) return ST_SMALL; memset(d, 0, (n)); } while (0)

static int dispatch(u8 *p, int len)
{
	u8 *d = p + HDR;
	int room = len - HDR, ref = get16(p, 18), n = 0;
	if (p[4] != 0 && get32(p, 8) != 0) return ST_BAD_CTRL;
	switch (p[4] << 8 | p[5]) {
	case 0x000:	/* GET_CTRL_LIST */
		NEED(68); put32(d, 0, 1); return ST_OK;
	case 0x001:	/* REGISTER_AEN */
		if (room < 72) return ST_SMALL;
		return registerAen(d);
	case 0x002:	/* UNREGISTER_AEN */
		return unregisterAen(get32(p, 18));
	case 0x005:	/* SYSTEM_HEALTH */
		NEED(33124); encodeHealth(d); return ST_OK;
	case 0x100:	/* GET_CTRL_INFO */
		NEED(2048); encodeCtrlInfo(d); return ST_OK;
	case 0x101:	/* GET_MFC_DEFAULTS */
		NEED(8); d[0] = 7; d[1] = DEFAULT_CACHE; return ST_OK;
	case 0x102:	/* GET_BBU_PROPERTIES */
		NEED(32);
		put32(d, 0, bbuLearnPeriod); put32(d, 4, bbuNextLearn); d[8] = bbuLearnDelay; d[9] = bbuLearnMode;
		return ST_OK;
	case 0x103:	/* SET_BBU_PROPERTIES */
		if (room < 32) return ST_SMALL;
		bbuLearnPeriod = get32(d, 0); bbuNextLearn = get32(d, 4); bbuLearnDelay = d[8]; bbuLearnMode = d[9];
		return ST_OK;
	case 0x200:	/* GET_PD_LIST */
		NEED(260);
		for (int i = 0; i < NUM_PDS; i++) pdRef(d + 4 + 4 * n++, i);
		put32(d, 0, n); return ST_OK;
	case 0x201:	/* GET_PD_INFO */
		if (ref < 0 || ref >= NUM_PDS) return ST_BAD_PARAM;
		NEED(80); encodePdInfo(d, ref); return ST_OK;
	case 0x202:	/* GET_PD_SPARE */
		if (ref < 0 || ref >= NUM_PDS || m.pd[ref].state != PD_HOT_SPARE) return ST_BAD_PARAM;
		NEED(40);
		pdRef(d, ref);
		if (m.pd[ref].spareFor >= 0) { d[4] = 1; d[7] = 1; put16(d, 8, m.pd[ref].spareFor); }
		return ST_OK;
	case 0x300:	/* GET_ARRAY_LIST */
		NEED(68);
		for (int i = 0; i < MAX_ARRAYS; i++) if (m.ar[i].used) put16(d, 4 + 2 * n++, i);
		put32(d, 0, n); return ST_OK;
	case 0x301:	/* GET_ARRAY_INFO */
		if (ref < 0 || ref >= MAX_ARRAYS || !m.ar[ref].used) return ST_BAD_PARAM;
		NEED(2368); encodeArrayInfo(d, ref); return ST_OK;
	case 0x302:	/* ADD_CONFIG */
		if (room < 16) return ST_SMALL;
		return addConfig(d, room);
	case 0x400:	/* GET_LD_LIST */
		NEED(260);
		for (int i = 0; i < MAX_LDS; i++) if (m.ld[i].used) { d[4 + 4 * n] = i; put16(d, 6 + 4 * n++, 1); }
		put32(d, 0, n); return ST_OK;
	case 0x401:	/* GET_LD_INFO */
		if (ref < 0 || ref >= MAX_LDS || !m.ld[ref].used) return ST_BAD_PARAM;
		NEED(384); encodeLdConfig(d, ref); put64(d, 256, ldSize(&m.ld[ref])); return ST_OK;
	case 0x600:	/* DCDB: cdb at 12, data length at 60, data at 64 */
		if (room < 64 || ref < 0 || ref >= NUM_PDS || d[12] != 0x12) return ST_BAD_PARAM;
		n = get32(d, 60);
		if (n > d[16]) n = d[16];
		if (n > 96) n = 96;
		if (n < 0 || room < 64 + n) return ST_SMALL;
		encodeInquiry(d + 64, n, ref); put32(d, 60, n); return ST_OK;
	case 0x603:	/* DCMD: length at 0, opcode at 4, data after the 32 bytes */
		if (room < 32 || get32(d, 4) != 0x01010000) return ST_BAD_PARAM;
		n = get32(d, 0);
		if (n > 2048) n = 2048;
		if (n < 0 || room < 32 + n) return ST_SMALL;
		{ u8 info[2048] = { 0 }; encodeCtrlInfo(info); memcpy(d + 32, info, n); }
		return ST_OK;
	}
	return ST_BAD_CMD;
}

/* ---- JNI ---- */

JNIEXPORT jboolean JNICALL FN(storeLibInit)(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	if (!initialised) buildModel();
	initialised = 1;
	stopping = 0;
	pthread_mutex_unlock(&lock);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(processNativeCommand)(JNIEnv *env, jobject self, jbyteArray buf)
{
	if (buf == NULL || (*env)->GetArrayLength(env, buf) < HDR) return JNI_FALSE;
	jsize len = (*env)->GetArrayLength(env, buf);
	jbyte *p = (*env)->GetByteArrayElements(env, buf, NULL);
	if (p == NULL) return JNI_FALSE;
	pthread_mutex_lock(&lock);
	int status = initialised ? dispatch((u8 *)p, len) : ST_NOT_INIT;
	pthread_mutex_unlock(&lock);
	put32((u8 *)p, 0, status);
	(*env)->ReleaseByteArrayElements(env, buf, p, 0);
	return JNI_TRUE;
}

/*
 * Runs on the plug-in's own Java thread (so env is that thread's, already attached) until
 * stopCallbackThread. Each event goes once to each registration, in a new array since the plug-in
 * hands the buffer on; the lock is not held while Java runs. A non-zero answer means the plug-in
 * dropped the registration, so it is dropped here too.
 */
JNIEXPORT void JNICALL FN(startCallbackThread)(JNIEnv *env, jobject self, jbyteArray libDataBuffer)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jmethodID cb = (*env)->GetMethodID(env, cls, "pluginCallback", "([B)I");
	u8 out[268];
	if (cb == NULL) return;
	pthread_mutex_lock(&lock);
	while (!stopping) {
		if (evtHead == evtTail) { pthread_cond_wait(&cond, &lock); continue; }
		struct event e = events[evtHead++ % MAX_EVENTS];
		for (int i = 0; i < MAX_REGS && !stopping; i++) {
			if (!regs[i].used) continue;
			int id = regs[i].id;
			encodeEvent(out, &e, id);
			pthread_mutex_unlock(&lock);
			jint answer = 0;
			jbyteArray arr = (*env)->NewByteArray(env, 268);
			if (arr != NULL) {
				(*env)->SetByteArrayRegion(env, arr, 0, 268, (jbyte *)out);
				answer = (*env)->CallIntMethod(env, self, cb, arr);
				(*env)->DeleteLocalRef(env, arr);
			}
			if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); answer = 0; }
			pthread_mutex_lock(&lock);
			if (answer != 0) unregisterAen(id);
		}
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(stopCallbackThread)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	stopping = 1;
	pthread_cond_broadcast(&cond);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL FN(getVersion)(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, VERSION);
}
