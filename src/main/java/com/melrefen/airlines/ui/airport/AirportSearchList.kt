/*
 * Renders a vertically scrolling list of airport search results, built from a list of AirportNode
 * entries. For each node the list emits the node's own row, then one indented row per child, then
 * one row per nearby airport, always in that order. AirportSearchItem draws a site-type badge, an
 * optional city, a name and the code. The private NearbyAirportSearchItem draws a nearby badge,
 * city, name, code and a distance. A tap on any row passes that row's Airport to onClickAirport,
 * but a node's own row only reacts when its isMainSelectable flag is set.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportNode
import com.melrefen.airlines.data.model.airport.AirportSiteType
import com.melrefen.airlines.data.model.airport.NearbyAirport
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNAShapes
import com.zalnolia.melrefen.R

/**
 * Draws one result row. isSubLevel adds a 38dp leading indent and hides the city for non-city
 * sites. isNoAirport only has an effect when siteType is City, where it replaces the country name
 * with a string resource.
 */
@Composable
fun AirportSearchItem(
    airport: Airport,
    modifier: Modifier = Modifier,
    isSubLevel: Boolean = false,
    isNoAirport: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isSubLevel) Spacer(Modifier.width(38.dp))
        // City and Airport each get their own badge label. Every other siteType falls into the
        // else branch, which uses a third label on the same slush background as Airport. Each
        // badge is followed by the same 12dp gap.
        when (airport.siteType) {
            AirportSiteType.City -> {
                Text(
                    modifier = Modifier
                        .background(color = HNAColors.haze, shape = HNAShapes.smallShape)
                        .padding(4.dp, 2.dp),
                    text = "城市",
                    color = Color.White,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                Spacer(Modifier.width(12.dp))
            }

            AirportSiteType.Airport -> {
                Text(
                    modifier = Modifier
                        .background(color = HNAColors.slush, shape = HNAShapes.smallShape)
                        .padding(4.dp, 2.dp),
                    text = "机场",
                    color = Color.White,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                Spacer(Modifier.width(12.dp))
            }

            else -> {
                Text(
                    modifier = Modifier
                        .background(color = HNAColors.slush, shape = HNAShapes.smallShape)
                        .padding(4.dp, 2.dp),
                    text = "站点",
                    color = Color.White,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                Spacer(Modifier.width(12.dp))
            }
        }
        val isCityAirport = airport.siteType == AirportSiteType.City
        // The city is shown on every top-level row and on any City row. A sub-level row whose site
        // is not a City skips it. For example, isSubLevel true with siteType Airport makes the
        // condition false, so that child row shows only badge, name and code.
        if (!isSubLevel || isCityAirport) {
            Text(
                modifier = Modifier,
                text = airport.city,
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
            Spacer(Modifier.width(16.dp))
        }
        // Cities show the country name (or the no-airport hint); other sites show their name,
        // falling back to the display name when it is blank
        val name = if (isCityAirport) {
            when {
                // When isNoAirport is false and countryName is null, name becomes empty and the
                // isNotEmpty check below drops the text entirely.
                isNoAirport == true -> stringResource(R.string.airport_list_no_airport)
                else -> airport.countryName ?: ""
            }
        } else {
            // takeIf yields null for an empty or whitespace-only name, which sends the elvis to
            // displayName.
            airport.name?.takeIf {
                it.isNotBlank()
            } ?: airport.displayName
        }
        // Skipping the text still leaves the 16dp spacer that follows, so the code keeps its gap
        // from the city or badge.
        if (name.isNotEmpty()) {
            // weight(1f, false) lets the name shrink when space runs out instead of pushing the
            // code off the row. It does not claim the leftover width, so the code sits right after
            // the name rather than at the far end.
            Text(
                modifier = Modifier.weight(1f, false),
                text = name,
                color = HNAColors.stoneBlue,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        Spacer(Modifier.width(16.dp))
        Text(
            modifier = Modifier,
            text = airport.code,
            color = HNAColors.tint,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Flattens the node tree into one LazyColumn. A node's children and nearby airports are emitted
 * directly after it, with no grouping or sticky headers.
 */
@Composable
fun AirportSearchList(
    airports: List<AirportNode>,
    modifier: Modifier = Modifier,
    onClickAirport: (Airport) -> Unit = { },
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider is outside the LazyColumn, so it stays fixed above the results while they
        // scroll.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = HNAColors.sand,
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 20.dp),
        ) {
            // Entries are added by position with no keys, so list state follows indices when the
            // airports list changes.
            for (node in airports) {
                item {
                    AirportSearchItem(
                        modifier = Modifier
                            .clickable(
                                enabled = node.isMainSelectable
                            ) { onClickAirport(node.node) }
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .height(40.dp),
                        airport = node.node,
                        isSubLevel = false,
                        isNoAirport = node.node.siteType == AirportSiteType.City && (!node.isMainSelectable || node.children.isEmpty()),
                    )
                }
                // Child rows are clickable no matter what the parent's isMainSelectable is. Their
                // isNoAirport is fixed to false, so a City child still shows its country name.
                items(node.children.size) { index ->
                    val subAirport = node.children[index]
                    AirportSearchItem(
                        modifier = Modifier.clickable { onClickAirport(subAirport.node) }
                            .padding(
                                horizontal = 16.dp
                            )
                            .fillMaxWidth()
                            .height(40.dp),
                        airport = subAirport.node,
                        isSubLevel = true,
                        isNoAirport = false
                    )
                }
                // The 54dp start padding equals the 16dp row padding plus the 38dp sub-level
                // spacer, which lines nearby rows up with the indented child rows.
                items(node.nearbyAirports.size) { index ->
                    val nearbyAirport = node.nearbyAirports[index]
                    NearbyAirportSearchItem(
                        modifier = Modifier.clickable { onClickAirport(nearbyAirport.airport) }
                            .padding(
                                start = 54.dp, end = 16.dp
                            )
                            .fillMaxWidth()
                            .height(40.dp),
                        nearby = nearbyAirport
                    )
                }
            }
        }

    }
}

/**
 * Draws one nearby-airport row. A weighted inner row holds the badge, city, name and code, while
 * the distance sits outside it at the end and keeps its full width.
 */
@Composable
private fun NearbyAirportSearchItem(
    nearby: NearbyAirport,
    modifier: Modifier = Modifier
) {
    val airport = nearby.airport
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the inner row all width left after the trailing spacer and distance
        // text, so long names truncate before the distance is squeezed.
        Row(
            modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically
        ) {
            val nearbyText = stringResource(R.string.airport_list_nearby)
            Text(
                modifier = Modifier
                    .background(
                        color = HNAColors.brightCyan.copy(alpha = 0.08f),
                        shape = HNAShapes.smallShape
                    )
                    .padding(4.dp, 2.dp),
                text = nearbyText,
                color = HNAColors.brightCyan,
                fontSize = 10.sp,
                maxLines = 1
            )
            Spacer(Modifier.width(10.dp))
            // The city and the name below both use weight(1f, false) with ellipsis, so they split
            // the free width and each one truncates with an ellipsis rather than wrapping.
            Text(
                modifier = Modifier.weight(1f, false),
                text = airport.city,
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.width(4.dp))
            // Uses the same blank-name fallback to displayName as AirportSearchItem, but with no
            // empty check, so an empty displayName still produces a zero-width text and its
            // spacer.
            val name = airport.name?.takeIf { it.isNotBlank() } ?: airport.displayName
            Text(
                modifier = Modifier.weight(1f, false),
                text = name,
                color = Color.Black,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                modifier = Modifier,
                text = airport.code,
                color = Color(0xFFA0A1A3),
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
        Spacer(Modifier.width(8.dp))
        // Shows the distance value's toString with a literal KM suffix. No rounding or locale
        // formatting is applied here.
        Text(
            modifier = Modifier,
            text = nearby.distance.toString() + "KM",
            color = Color(0xFFA3A3A0),
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}
